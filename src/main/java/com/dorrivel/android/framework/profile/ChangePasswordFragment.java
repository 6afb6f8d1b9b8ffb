/*
 * Shows one password page in two modes. With a reset key it asks for a captcha and a new password;
 * without one it asks for the old and the new password. The key travels in the fragment arguments
 * and is read back in initContent, which picks the form and wires each field's editor action and
 * the OK button to the matching listener. Page entry and exit are reported around the creation and
 * destruction of the view.
 */
package com.dorrivel.android.framework.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivel.android.R;

public class ChangePasswordFragment extends BaseFragment {
	
	/**
	 * Also kept in the arguments, so a fragment the system re-creates with the no-arg constructor
	 * gets it back.
	 */
	String resetKey = null;
	
	public ChangePasswordFragment()
	{
		// A null key selects the change form.
		this(null);
	}
	
	public ChangePasswordFragment(String resetKey)
	{
		this.resetKey = resetKey;
		// The key is stored even when null, so initContent can always read it back from the
		// arguments.
		setArguments(new Bundle());
		getArguments().putString("resetKey", resetKey);
	}
	
	private void initResetForm(View rootView)
	{
		EditText captchaEdit = (EditText) rootView.findViewById(R.id.captcha);
		captchaEdit.setVisibility(View.VISIBLE);
		EditText newEdit = (EditText)rootView.findViewById(R.id.newPwd);
		TextView okBtn = (TextView)rootView.findViewById(R.id.okBtn);
		captchaEdit.setOnEditorActionListener(new EditorActionListener(this, newEdit));
		newEdit.setOnEditorActionListener(new PasswordEditorListener(this, newEdit, okBtn));
		okBtn.setOnClickListener(new ResetPasswordClickListener(this, newEdit, okBtn, captchaEdit));
	}
	
	private void initChangeForm(View rootView)
	{
		EditText newEdit = (EditText)rootView.findViewById(R.id.newPwd);
		EditText oldEdit = (EditText)rootView.findViewById(R.id.oldPwd);
		oldEdit.setVisibility(View.VISIBLE);
		TextView okBtn = (TextView)rootView.findViewById(R.id.okBtn);
		oldEdit.setOnEditorActionListener(new EditorNextFocusListener(this, newEdit));
		newEdit.setOnEditorActionListener(new EditorSubmitListener(this, okBtn));
		okBtn.setOnClickListener(new ModifyPasswordClickListener(this, oldEdit, newEdit, okBtn));
	}
	
	@Override
	protected void initContent(View rootView) {
		// Read from the arguments rather than from the field, which a re-created instance built
		// with the no-arg constructor would have as null.
		resetKey = getArguments().getString("resetKey");
		if (resetKey != null)
			initResetForm(rootView);
		else
			initChangeForm(rootView);
	}
	
	@Override
	protected int getLayoutResId() {
		return R.layout.user_changepwd;
	}

	@Override
	protected String getTitle() {
		return getActivity().getString(R.string.changePwd);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Entry is reported before the base class builds the view; exit is reported after the base
		// teardown in onDestroyView.
		enterPage();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
    public void onDestroyView() {
		super.onDestroyView();
	    exitPage();
	}
}
