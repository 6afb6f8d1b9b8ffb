/*
 * An email text box that offers a drop-down of domain suffixes while typing. The view pads and
 * styles itself, then attaches three helper objects: a text watcher, an internal click listener
 * and a layout listener that requests focus. setText hides the soft keyboard before changing the
 * text, and caller click listeners are stored instead of installed.
 */
package com.dorrivel.android.controls;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.ProfileStore;

import java.util.ArrayList;

/**
 * 邮箱地址文本输入，添加邮箱后缀提示
 *
 */
public class EmailEditView extends AutoCompleteTextView {
    /**
     * Static, so the list is built by the first instance and shared by all later ones. It comes
     * from the client config or a built-in list and is split on commas: "a.com,b.com" gives two
     * entries.
     */
    static String[] domainSuffixes = null;
    ArrayAdapter<String> suggestionAdapter;
    
    /**
     * Starts at -1 in setupView and is not read anywhere in this class.
     */
    int maxDropDownHeight;
    
    /**
     * 設置文字中
     */
    boolean settingText;
    View.OnClickListener clickListener;
    
    /**
     * 輸入法管理類
     */
    InputMethodManager inputMethodManager;
    
    int[] anchorLocation;
    int[] windowLocation;
    
    public EmailEditView(Context context) {
        super(context);
        setupView();
    }
    
    public EmailEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }
    
    public EmailEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupView();
    }
    
    /**
     * 邮箱输入控件初始化
     */
    private void setupView() {
        maxDropDownHeight = -1;
        anchorLocation = new int[2];
        windowLocation = new int[2];
        settingText = false;
                
        int padding = (int) AppUtils.dpToPx(6.0F);        
        setDropDownVerticalOffset((int) AppUtils.dpToPx(1.0F));
        // The transparent, bitmap-less drop-down background is applied only on API levels above
        // 11.
        if (Build.VERSION.SDK_INT > 11) {
            setDropDownBackgroundDrawable(new BitmapDrawable(getResources()));
        }
        setPadding(padding, 0, padding, 0);
        if (null == domainSuffixes) {
            String suffix = ProfileStore.getClientConfig().getEmailDomains();
            if (null == suffix) {
                suffix = "qq.com,163.com,126.com,gmail.com,hotmail.com";
            }
            domainSuffixes = suffix.split(",");
        }        
        // 邮箱后缀的下拉提示
        suggestionAdapter = new ArrayAdapter<String>(getContext(), R.layout.dropdown_list_item, new ArrayList<String>());
        setAdapter(suggestionAdapter);
        setThreshold(1);
        
        addTextChangedListener(new EmailTextWatcher(this));
        // The internal listener goes through super, because this class's own setOnClickListener
        // only records the listener and never installs it.
        super.setOnClickListener(new EmailClickListener(this));
        getViewTreeObserver().addOnGlobalLayoutListener(new FocusRequestListener(this));
    }
    
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // The listener is kept in clickListener rather than registered, so the EmailClickListener
        // installed in setupView stays in place.
        clickListener = l;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        settingText = true;
        // The input method manager is fetched on the first setText call and then reused.
        if (null == inputMethodManager) {
            inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        inputMethodManager.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        
        super.setText(text, type);
    }
}
