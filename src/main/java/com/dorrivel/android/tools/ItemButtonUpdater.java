/*
 * Refreshes a list row's two toggle buttons: each one found in the row's view is set on or off by
 * FavoriteChecker from the row's label and position, then laid out again.
 */
package com.dorrivel.android.tools;

import android.view.View;

import com.dorrivel.android.R;
import com.dorrivel.android.controls.ClickableWithCountView;
import com.dorrivel.android.controls.ResultCallback;
import com.dorrivel.android.framework.ListItem;

final class ItemButtonUpdater implements ResultCallback {
	@Override
    public void onEvent(ListItem result) {
        View cell = result.getView();
        ClickableWithCountView wanna = (ClickableWithCountView) cell
                .findViewById(R.id.wanna);
        ClickableWithCountView follow = (ClickableWithCountView) cell
                .findViewById(R.id.follow);
        // Either button may be absent from a row layout; a null lookup just skips that button.
        if (wanna != null) {
            wanna.setOn(FavoriteChecker.isLiked(result.getLabel(), result.getPosition()));
            wanna.ensureLaidOut(false);
        }
        if (follow != null) {
            follow.setOn(FavoriteChecker.isSaved(result.getLabel(), result.getPosition()));
            follow.ensureLaidOut(false);
        }
    }
}
