/*
 * Click handler for company squares: it opens a company by the text of the square that was tapped,
 * so one listener class serves every square.
 */
package com.dorrivel.android;

import android.view.View;

import com.dorrivel.android.controls.NewSquareView;
import com.dorrivel.android.tools.TagNavigator;

class TagClickListener implements View.OnClickListener {

    final BaseDetailPage owner;

    TagClickListener(BaseDetailPage owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The cast requires the listener to be attached to a NewSquareView; any other view type
        // throws ClassCastException.
        NewSquareView square = (NewSquareView)view;
        String tagText = square.getData().getText();
        TagNavigator.openCompany(tagText);
    }
}
