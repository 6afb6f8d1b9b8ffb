package com.dorrivel.android;

import android.view.View;

import com.dorrivel.android.controls.NewSquareView;
import com.dorrivel.android.tools.TagNavigator;

/**
 * Click handler shared by the company tag groups. It reads the text from whichever clicked view it
 * is attached to.
 */
class TagClickListener implements View.OnClickListener {

    final BaseDetailPage owner;

    TagClickListener(BaseDetailPage coreskill) {
        super();
        this.owner = coreskill;
    }

    @Override
    public void onClick(View view) {
        // The cast assumes the listener is only attached to NewSquareView items.
        NewSquareView view2 = (NewSquareView)view;
        String tagText = view2.getData().getText();
        TagNavigator.openCompany(tagText);
    }
}
