/*
 * Text field that offers suggestions from its own string adapter while the user types, starting
 * after one character. The view's built-in filtering is switched off. A TypeAheadTextWatcher is
 * attached to watch edits, and a TypeAheadCallback is created for request results; both are given
 * this view. dataLoader and url, built from two string resources, are kept for requests. The
 * platform click listener is taken by a TypeAheadClickListener, while callers' listeners are only
 * stored in clickListener.
 */
package com.dorrivel.android.controls;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.HttpTask;
import com.dorrivel.android.tools.ResultCallback;

public class TypeAheadEditView extends AutoCompleteTextView {
    ArrayAdapter<String> suggestionAdapter;
    HttpTask dataLoader;
    int tagType, maxDropDownHeight;
    View.OnClickListener clickListener;
    /**
     * Set to true by every setText call, so programmatic text can be told apart from typing.
     */
    boolean textSetProgrammatically;
    int[] viewLocation, screenLocation;
    String url;
    ResultCallback requestHandler;

    public TypeAheadEditView(Context context) {
        super(context);
        initState();
    }

    public TypeAheadEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initState();
    }

    public TypeAheadEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initState();
    }

    private void initState() {
        maxDropDownHeight = -1;
        viewLocation = new int[2];
        screenLocation = new int[2];
        textSetProgrammatically = false;
        suggestionAdapter = new ArrayAdapter<String>(getContext(), R.layout.dropdown_list_item);
        int padding = (int)AppUtils.dpToPx(6);

        setDropDownVerticalOffset((int)AppUtils.dpToPx(2));

        // Only above API 11; the BitmapDrawable holds no bitmap, so the drop-down draws no
        // background of its own.
        if ((Build.VERSION.SDK_INT) > 11) {
            setDropDownBackgroundDrawable(new BitmapDrawable(getResources()));
        }

        setPadding(padding, 0, padding, 0);
        setAdapter(suggestionAdapter);
        // Threshold 1 lets the drop-down open after a single character.
        setThreshold(1);

        dataLoader = null;
        url = getContext().getString(R.string.JSON_URL);
        url = url + getContext().getString(R.string.JSON_SUBURL_GETTH);
        requestHandler = new TypeAheadCallback(this);

        addTextChangedListener(new TypeAheadTextWatcher(this));
        // Calls super directly because this class's override only stores the listener.
        super.setOnClickListener(new TypeAheadClickListener(this));
    }

    public int getTagType() {
        return tagType;
    }

    @Override
    public void onEditorAction(int actionCode) {
        super.onEditorAction(actionCode);
    }

    @Override
    protected void performFiltering(CharSequence filterString, int waitTime) {
        // Built-in filtering is disabled; suggestions are supplied elsewhere.
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // The view keeps its own click listener on super; only store the caller's listener
        clickListener = listener;
    }

    public void setTagType(int t) {
        tagType = t;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // The flag is raised before super.setText, so text-change listeners fired during that call
        // already see it.
        textSetProgrammatically = true;
        super.setText(text, type);
    }
}
