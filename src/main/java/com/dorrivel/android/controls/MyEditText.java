/*
 * An EditText that reports a released Back key to a callback before the input method sees it.
 * Every other key, and Back while it is pressed down, goes to EditText as usual.
 */
package com.dorrivel.android.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * 可以监听返回键的EditText
 *
 */
public class MyEditText extends EditText {
    private ActionCallback backPressListener;

    public MyEditText(Context context) {
        super(context);
    }
    
    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public MyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }     
    
    /**
     * 此方法是用于处理物理按键的获得
     * 
     * @param keyCode 按键的代码
     * @param event 按键事件
     * @return true 表示已经处理该事件，false 表示没有处理该事件
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        boolean ret = false;
        // On Back key-up the callback runs, if one is set, and false is returned, so the key is
        // not marked as handled here; the key-down is passed to super like any other key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_UP) {
            if (backPressListener != null) {
                backPressListener.onAction();
            }
        } else {
            ret = super.onKeyPreIme(keyCode, event);
        }
    
        return ret;
    }
    
    /**
     * 使自定义的EditText控件拥有一个回调事件的监听，设定监听的Button按键为Back键
     * @param listener 按键监听事件
     */
    public void setOnBackPressListener(ActionCallback listener) {
        // Replaces any earlier callback; passing null turns the Back notification off.
        this.backPressListener = listener;
    }
}
