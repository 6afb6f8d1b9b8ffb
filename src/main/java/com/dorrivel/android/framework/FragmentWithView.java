/*
 * A fragment base that inflates one layout resource, hands the result to subclasses through
 * onViewCreated, and returns that same view on later onCreateView calls.
 */
package com.dorrivel.android.framework;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentWithView extends BaseFragment {
	private View view;
	private int layoutRes;

	public FragmentWithView(int id) {
		layoutRes = id;
	}

	@Override
	protected String getTitle() {
		// NOP
		return null;
	}

	protected abstract void onViewCreated(View view);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		// Only the first call inflates, so onViewCreated runs once per fragment instance.
		if (view == null) {
			// create the view
			view = getLayoutInflater(savedInstanceState).inflate(layoutRes,
					parent, false);
			onViewCreated(view);
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// clear the child views of the parent
		if (view != null) {
			final ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				// Detaches the cached view so it can join a new parent next time; every other
				// child of that container is removed too.
				parent.removeAllViews();
			}
		}
	}
}
