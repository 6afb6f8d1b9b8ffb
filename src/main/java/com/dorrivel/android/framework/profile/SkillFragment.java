/*
 * Shows the user's skill tags, which are resume entries of type 9, as a tag group with a count
 * line. It wires the input box, the add button and tag taps to sibling listener classes.
 * initContent sets up the input and listeners, then swaps the loading layout for the skill
 * content. The action bar's menu1 button is shown in onResume as a modify toggle and hidden in
 * onPause. When no skill tag exists at setup, the button is clicked at once.
 */
package com.dorrivel.android.framework.profile;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrivel.android.R;
import com.dorrivel.android.controls.SmallTagViewGroup;
import com.dorrivel.android.controls.TagData2;
import com.dorrivel.android.controls.TagStyle2;
import com.dorrivel.android.controls.TagView;
import com.dorrivel.android.controls.TypeAheadEditView;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.ProfileStore;

import java.util.List;

import unnamed.ResumeData;
import unnamed.ResumeEntry;

/**
 * Provides UI for user to input skill data.
 *
 */
@SuppressLint("UseSparseArrays")
public class SkillFragment extends BaseFragment {

	SmallTagViewGroup tagGroup;
	/**
	 * Number of tags in the group after the last refreshSkillTags.
	 */
	int tagCount;
	private View.OnClickListener tagClickListener;
	TextView tagNumberText;
	RelativeLayout hintLayout;
	TextView addTagButton;
	boolean isEditing;

	public SkillFragment() {
		// Uses 500 as the default delay.
		this(500);
	}
	
	public SkillFragment(int delayMillis){
		super(delayMillis);
	}

	private void initSkillInput(final View rootView) {
		final TypeAheadEditView skillInput = (TypeAheadEditView) rootView
				.findViewById(R.id.skillEditTextBox);
		skillInput.addTextChangedListener(new TextLengthWatcher(this, skillInput));
		// Type 9 matches the entries that hasSkillTags and refreshSkillTags treat as skill tags.
		skillInput.setTagType(9);
		skillInput.setHint("请输入您的新标签");
		skillInput.setOnClickListener(new ToggleKeyboardClickListener(this));
		tagNumberText = (TextView) rootView.findViewById(R.id.skilltagNumber);
		hintLayout = (RelativeLayout) rootView.findViewById(R.id.skillHint);
		addTagButton = (TextView) rootView.findViewById(R.id.addMyTag);
		skillInput.setOnEditorActionListener(new EditorDoneListener(this));
		if(addTagButton!=null){
			addTagButton.setOnClickListener(new AddTagClickListener(this, skillInput));
		}
		tagGroup = (SmallTagViewGroup) rootView.findViewById(R.id.userSkillGroup);
		tagClickListener = new RemoveTagClickListener(this);
		if (tagGroup != null) {
			tagGroup.setOnTouchListener(new TouchDownListener(this));
			// The touch and layout listeners are attached only when the tag group exists in the
			// layout.
			tagGroup.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutOnceListener(this));
		}
		// Without any skill tag, start directly in edit mode.
		if (!hasSkillTags()) {
			getSherlockActivity()
					.getSupportActionBar()
					.getCustomView()
					.findViewById(R.id.menu1)
					.performClick();
		}
	}

	/**
	 * Scans the stored profile's entries for one of type 9; a null profile or a null or empty list
	 * gives false.
	 */
	private boolean hasSkillTags() {
		ResumeData profile = ProfileStore.getProfile();
		if (profile != null) {
			if (profile.getEntries() != null && profile.getEntries().size() != 0){
				for (ResumeEntry t : profile.getEntries()) {
					if (t.getType().intValue() == 9)
						return true;
				}
			}
		} 
		return false;
	}

	/**
	 * Rebuilds the tag group from every stored entry of type 9. Each TagView carries its entry as
	 * the view tag next to the shared click listener, and the count text follows the group's size.
	 */
	final void refreshSkillTags() {
		final int skillColor = AppUtils.getColor(R.color.jobtitle);
		final int itemBG = AppUtils.getColor(R.color.default_background_white);
		if (tagGroup != null) {
			tagGroup.clearTags();
			List<ResumeEntry> userTags = ProfileStore.getAllEntries();
			for (ResumeEntry t : userTags) {
				if (t.getType().intValue() == 9) {
					TagView tagView = new TagView(getActivity(),
							new TagData2(1, t.getName(), itemBG, skillColor,
									14.0f));
					tagView.setStyle(TagStyle2.Corner);
					tagView.setOnClickListener(tagClickListener);
					tagView.setTag(t);
					tagGroup.addTag(tagView);
				}
			}
			// The count is read from the group after adding, e.g. three type 9 entries give
			// tagCount 3.
			tagCount = tagGroup.getData().size();
			tagNumberText.setText("我有" + tagCount + "个标签");
			// With no tags, the add button is enabled and colored; otherwise, while the hint is
			// visible, every tag plays its bounce.
			if (tagCount == 0) {
				addTagButton.setEnabled(true);
				addTagButton.setBackgroundColor(AppUtils
						.getColor(R.color.profile));
			} else if (hintLayout.getVisibility() == View.VISIBLE) {
				for (TagView v : tagGroup.getData()) {
					v.playBounce(true);
				}
			}
		}
	}

	@Override
	protected void initContent(View rootView) {
		initSkillInput(rootView);
		rootView.findViewById(R.id.loading_layout).setVisibility(View.GONE);
		rootView.findViewById(R.id.profile_skill).setVisibility(View.VISIBLE);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.user_profile_skill;
	}

	@Override
	protected String getTitle() {
		return getString(R.string.mySkill);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		getSherlockActivity().getSupportActionBar().getCustomView()
		.findViewById(R.id.menu1).setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		TextView menu1 = (TextView) getSherlockActivity().getSupportActionBar()
			.getCustomView().findViewById(R.id.menu1);
		menu1.setText(getString(R.string.modify));
		menu1.setVisibility(View.VISIBLE);
		// Each resume attaches a new toggle listener and resets the label to modify, replacing the
		// button's earlier state.
		menu1.setOnClickListener(new ModifyToggleClickListener(this));
	}
}
