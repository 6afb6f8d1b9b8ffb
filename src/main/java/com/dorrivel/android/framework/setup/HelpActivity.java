/*
 * Shows the help screen: it inflates the help layout and sets the help title, with no other
 * behavior attached.
 */
package com.dorrivel.android.framework.setup;

import android.os.Bundle;

import com.dorrivel.android.R;
import com.dorrivel.android.framework.SwipeBackActivity;

public class HelpActivity extends SwipeBackActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setup_help_activity);
        setTitle(R.string.pref_help);
    }
}
