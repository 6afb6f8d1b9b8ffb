/*
 * Opens the registration contract page in WebviewActivity when the contract link is tapped.
 */
package com.dorrivel.android.framework.profile;

import android.content.Intent;
import android.view.View;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.WebviewActivity;

class ContractLinkClickListener implements View.OnClickListener {
    final RegisterWithPhoneFragment fragment;

    ContractLinkClickListener(RegisterWithPhoneFragment registerWithPhoneFragment) {
        this.fragment = registerWithPhoneFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.fragment.getActivity(), WebviewActivity.class);
        intent.putExtra("title", this.fragment.getString(R.string.registerContract));
        // The page address is the HOME_URL string resource with contract.html appended, and it is
        // passed as the url extra next to the localized title extra.
        intent.putExtra("url", this.fragment.getString(R.string.HOME_URL) + "contract.html");
        AppUtils.startActivityThrottled(this.fragment.getActivity(), intent);
    }
}
