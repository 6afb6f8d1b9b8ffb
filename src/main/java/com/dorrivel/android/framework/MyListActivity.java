/*
 * Shows the personal menu page and wires its four entries: mycompetence goes to
 * MyCompetenceListener, and the other three open TagListActivity through MyMostVisitListener with
 * content types 0, 1 and 2, which TagListActivity uses to pick wanted, followed or most-visited
 * tags.
 */
package com.dorrivel.android.framework;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorrivel.android.R;

public class MyListActivity extends SwipeBackActivity {
	private String title = null;

	private void bindClickListeners() {
		View button;

		button = findViewById(R.id.mycompetence);
		button.setOnClickListener(new MyCompetenceListener(this));

		button = findViewById(R.id.mywanna);
		button.setOnClickListener(new MyMostVisitListener(this, R.string.tag_my_wanna, 0));

		button = findViewById(R.id.myfollow);
		button.setOnClickListener(new MyMostVisitListener(this, R.string.tag_my_follow, 1));

		button = findViewById(R.id.myvisit);
		button.setOnClickListener(new MyMostVisitListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Intent intent;

		super.onCreate(savedInstanceState);
		// The layout must be set before bindClickListeners runs, or its lookups would find no
		// buttons.
		setContentView(R.layout.main_my);

		// set the title from the intent
		intent = getIntent();

		title = intent.getStringExtra("TITLE");
		if (title != null) this.setTitle(title);

		// bind the click listeners
		bindClickListeners();
	}
}
