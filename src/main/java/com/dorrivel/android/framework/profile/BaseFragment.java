package com.dorrivel.android.framework.profile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.actionbarsherlock.app.SherlockFragment;
import com.dorrivel.android.R;
import com.dorrivel.android.tools.StatsReporter;

/**
 * Base of the pages hosted by ProfileActivity. The content view is tagged true while it is alive;
 * with a delay the content is set up only after that delay, once onResume has bound menu1.
 */
public abstract class BaseFragment extends SherlockFragment {

	Context context;
	View contentView;
	private final int delayMillis;
	private StatsReporter pageTracker = null;

	public BaseFragment() {
		// A delay of 0 runs initContent inside onCreateView.
		this(0);
	}

	public BaseFragment(int delayMillis) {
		this.delayMillis = delayMillis;
	}

	protected abstract int getLayoutResId();

	protected abstract void initContent(View rootView);

	protected abstract String getTitle();

	ProfileActivity getHostActivity() {
		return (ProfileActivity) getActivity();
	}

	/**
	 * Replaces the current page in ProfileActivity's container; the caller adds it to the back
	 * stack where Back should return.
	 */
	FragmentTransaction replaceFragment(Fragment fragment) {
		// The transaction is returned without being committed; the caller must commit it.
		return getFragmentManager().beginTransaction().replace(R.id.profile_content, fragment);
	}

	/**
	 * true pops the whole back stack, false one step.
	 */
	void popBackStack(boolean all) {
		if (all)
			getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		else
			getFragmentManager().popBackStack();
	}

	void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// This works only between onCreateView and onDestroyView, while contentView is set.
		imm.hideSoftInputFromWindow(contentView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	void enterPage() {
		pageTracker = new StatsReporter(getTitle());
	}

	void exitPage() {
		// exitPage must follow enterPage, or pageTracker is null here and this line throws.
		pageTracker.finishEvent(null);
		pageTracker = null;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(getLayoutResId(), container, false);
		// The tag is true here and false in onDestroyView, so work posted with a delay can tell
		// whether this view still lives.
		contentView.setTag(true);
		if (delayMillis == 0)
			initContent(contentView);
		else
			contentView.postDelayed(new TagCheckRunnable(this), delayMillis);
		return contentView;
	}

	@Override
	public void onResume() {
		super.onResume();
		getActivity().setTitle(getTitle());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		contentView.setTag(false);
	}
}
