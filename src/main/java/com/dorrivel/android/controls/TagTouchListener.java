/*
 * Touch handler for tag views that toggles whether the signed-in profile holds the tag. Press
 * tints the view with its fill color made opaque. Release either shows a login prompt when there
 * is no profile, or adds or removes a ResumeEntry for the tag name through ProfileStore; it then
 * updates the background, the on-state, a toast and the optional callback. Cancel restores the
 * saved color. The view must be a TagView and the context an Activity, since both are cast.
 */
package com.dorrivel.android.controls;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.ProfileStore;

import unnamed.ResumeEntry;

public class TagTouchListener
  implements View.OnTouchListener
{
  protected View anchor = null;
  protected PopupWindow popup = null;
  private Context context;
  private TagSelectionCallback callback;
  private int normalColor;

  public TagTouchListener(Context context)
  {
    this.context = context;
    this.callback = null;
    this.normalColor = 0;
  }

  public void setCallback(TagSelectionCallback callback)
  {
    this.callback = callback;
  }

  public boolean onTouch(View v, MotionEvent event)
  {
    switch (event.getAction())
    {
    case MotionEvent.ACTION_DOWN:
      // The fill color is kept for the later events of the same gesture, and the press shade
      // forces alpha to 255: 0x80FF0000 becomes 0xFFFF0000.
      normalColor = ((TagView)v).getData().getFillColor();
      ((TagView)v).setBackgroundColor(Color.argb(255, Color.red(normalColor), Color.green(normalColor), Color.blue(normalColor)));
      break;
    case MotionEvent.ACTION_UP:
      if (ProfileStore.getProfile() == null)
      {
        // A prompt is built only while AppUtils.tipWindow is null; otherwise only the color reset
        // below runs.
        if (AppUtils.tipWindow == null)
        {
          PopupWindow tipWindow = AppUtils.showPopupWindow(v, R.layout.ask_login_dialog, null);
          ((TextView)tipWindow.getContentView().findViewById(R.id.message)).setText(R.string.ask_login_addskill1);
          tipWindow.getContentView().findViewById(R.id.loginBtn).setOnClickListener(new LoginPromptListener(this, tipWindow));
          tipWindow.showAtLocation(v, 0, 0, 0);
        }
        ((TagView)v).setBackgroundColor(normalColor);
      }
      else {
        // on is the target state, the inverse of the view's current one.
        boolean on = !((TagView)v).getOn();
        String name = ((TagView)v).getData().getName();
        if (on) {
          // If addEntry fails, only the color is restored: on-state, toast and callback are
          // skipped.
          if (ProfileStore.addEntry(new ResumeEntry(name, Integer.valueOf(9)))) {
            ((TagView)v).setBackgroundColor(AppUtils.getColor(R.color.user_has_tag_bg));
            ((TagView)v).setOn(on);
            AppUtils.showToast((Activity)context, "成功获得这个标签");
            if (callback != null)
              callback.onTagAdded();
          }
          else {
            ((TagView)v).setBackgroundColor(normalColor);
          }
        } else {
          // removeEntry's result is not checked, so the view is always switched off.
          ProfileStore.removeEntry(new ResumeEntry(name, Integer.valueOf(9)));
          ((TagView)v).setBackgroundColor(AppUtils.getColor(R.color.user_hasnot_tag_bg));
          ((TagView)v).setOn(on);
          AppUtils.showToast((Activity)context, "我已经删除这个标签");
          if (callback != null)
            callback.onTagRemoved();
        }
      }

      break;
    case MotionEvent.ACTION_MOVE:
    default:
      break;
    case MotionEvent.ACTION_CANCEL:
      ((TagView)v).setBackgroundColor(normalColor);
    }

    // Returning true consumes ACTION_DOWN, which is what lets this listener receive the matching
    // ACTION_UP or ACTION_CANCEL.
    return true;
  }
}
