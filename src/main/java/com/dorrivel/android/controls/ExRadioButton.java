/*
 * A RadioButton that holds an extra on/off flag and a prepared text paint. Drawing is left to
 * RadioButton.
 */
package com.dorrivel.android.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;

/**
 * 重写了原有的RadioButton控件，增加了on以及labelPaint成员变量
 * 重写了onDraw方法
 *
 */
public class ExRadioButton extends RadioButton {
    private boolean on;
    private TextPaint labelPaint;

    public ExRadioButton(Context context) {
        super(context);       
        initPaint();   
    }
    
    public ExRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();        
    }
    
    public ExRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();        
    }
    
    private void initPaint() {
        on = false;

        // An antialiased, red, 10sp monospace paint aligned to the right, built once per view in
        // initPaint.
        labelPaint = new TextPaint();
        labelPaint.setAntiAlias(true);

        labelPaint.setColor(AppUtils.getColor(R.color.default_foreground_red));
        labelPaint.setTextSize(AppUtils.spToPx(10.0F));
        labelPaint.setTypeface(Typeface.MONOSPACE);
        labelPaint.setTextAlign(Paint.Align.RIGHT);
    }
    
    /**
     * Returns the flag set by setOn; it starts false and nothing in this class changes how the
     * button draws.
     */
    public boolean getOn() {
        return on;
    }
        
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);        
    }

    public void setOn(boolean on) {
        this.on = on;
    }
}
