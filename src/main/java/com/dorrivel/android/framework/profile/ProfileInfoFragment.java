/*
 * Shows either the login form or the signed-in user's basic info, and getLayoutResId, getTitle and
 * initContent all choose by the stored login state. For the login form it wires the name and
 * password editor actions, the save button, the forgot-password link and the register link to
 * their listeners. For the signed-in page it shows the stored user name, wires the inline name
 * editor and the change-password button, then swaps the loading layout for the info layout. The
 * fragment itself keeps only the login name field, which NameRefreshTask writes to.
 */
package com.dorrivel.android.framework.profile;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivel.android.R;
import com.dorrivel.android.controls.MyEditText;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.ProfileStore;

@SuppressLint("UseSparseArrays")
public class ProfileInfoFragment extends BaseFragment {

	/**
	 * Set only when the login form is built; it stays null on the signed-in page.
	 */
	EditText	loginNameEdit;

	private void initLoginForm(View rootView)
	{
		EditText nameEdit = (EditText) rootView.findViewById(R.id.loginName);
		EditText pwdEdit = (EditText) rootView.findViewById(R.id.loginPassword);
		loginNameEdit = nameEdit;
		nameEdit.setOnEditorActionListener(new LoginNameEditorListener(this, pwdEdit));
		pwdEdit.setOnEditorActionListener(new LoginPasswordEditorListener(this, rootView));
		View saveBtn = rootView.findViewById(R.id.loginSaveBtn);
		saveBtn.setOnClickListener(new LoginSaveClickListener(this, nameEdit, pwdEdit));
		View forgotPwd = rootView.findViewById(R.id.forgotPwd);
		forgotPwd.setOnClickListener(new ForgotPasswordClickListener(this));
		rootView.findViewById(R.id.registerLink).setOnClickListener(new RegisterLinkClickListener(this));
	}

	private void initBasicInfo(final View rootView) {
		final TextView userNameText = (TextView) rootView.findViewById(R.id.userNameText);
		final MyEditText userNameEdit = (MyEditText) rootView.findViewById(R.id.userNameEdit);
		String uName = ProfileStore.getProfile().getUserInfo().getUserName();

		// An empty stored name shows the generic label in the text view but leaves the editor
		// blank, so the label is never saved as a name.
		if (uName.length() == 0) {
			userNameText.setText(getString(R.string.userName));
			userNameEdit.setText("");
		} else {
			userNameText.setText(uName);
			userNameEdit.setText(uName);
		}
		// Null-checked so that a layout without these views is skipped without error.
		if (rootView.findViewById(R.id.loginName) != null)
			((TextView) rootView.findViewById(R.id.loginName)).setText(ProfileStore.getLoginName());
		ImageView editButton = (ImageView) rootView.findViewById(R.id.editUsernameBtn);
		if (null != editButton) {
			editButton.setImageResource(R.drawable.ic_menu_edit);
			editButton.setOnClickListener(new UsernameEditClickListener(this, userNameText, userNameEdit, editButton));
		}
		if (userNameEdit != null) {
			userNameEdit.setOnEditorActionListener(new EditorDoneClickListener(this, editButton));
			userNameEdit.setOnBackPressListener(new UsernameBackPressListener(this, userNameEdit, userNameText, editButton));
		}

		if (rootView.findViewById(R.id.changPwdBtn) != null)
			rootView.findViewById(R.id.changPwdBtn).setOnClickListener(new ChangePasswordClickListener(this));
	}

	@Override
	protected void initContent(View rootView) {
		// The same login check picks the layout in getLayoutResId, so each branch looks up views
		// in the layout it belongs to.
		if (ProfileStore.isLoggedIn()) {
			initBasicInfo(rootView);
			rootView.findViewById(R.id.loading_layout).setVisibility(View.GONE);
			rootView.findViewById(R.id.profile_basic).setVisibility(View.VISIBLE);
		} else {
			initLoginForm(rootView);
		}
	}

	@Override
	protected int getLayoutResId() {
		return ProfileStore.isLoggedIn() ? R.layout.user_basic_info : R.layout.user_login;
	}

	@Override
	protected String getTitle() {
		return ProfileStore.isLoggedIn() ? getActivity().getString(R.string.myCompetitiveness) : getActivity().getString(R.string.loginHint);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		// The refresh is posted only for an e-mail login name and only once the login name field
		// has been set; it runs 500 ms later rather than now.
		if (AppUtils.isEmail(ProfileStore.getLoginName()) && loginNameEdit != null)
		{
			new Handler().postDelayed(new NameRefreshTask(this), 500);
		}
		return rootView;
	}
}
