/*
 * Clears ProfileFragment.loadingDialog when that dialog is cancelled, so the field is null after
 * any cancel, including the one PageLoadCallback makes.
 */
package com.dorrivel.android.framework.profile;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final ProfileFragment fragment;

    DialogCancelListener(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.fragment.loadingDialog = null;
    }
}
