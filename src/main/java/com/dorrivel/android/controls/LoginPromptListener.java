/*
 * Click handler for a login prompt popup: it dismisses the popup first, then starts
 * ProfileActivity from the clicked view's context.
 */
package com.dorrivel.android.controls;

import android.view.View;
import android.widget.PopupWindow;

import com.dorrivel.android.framework.profile.ProfileActivity;
import com.dorrivel.android.tools.AppUtils;

class LoginPromptListener
  implements View.OnClickListener
{
  final TagTouchListener owner;
  final PopupWindow popup;

  LoginPromptListener(TagTouchListener owner, PopupWindow popup)
  {
    this.owner = owner;
    this.popup = popup;
  }

  public void onClick(View v)
  {
    popup.dismiss();
    AppUtils.startActivity(v.getContext(), ProfileActivity.class);
  }
}
