/*
 * Reruns initContent on the fragment's content view only when its tag is true. The tag must hold a
 * non-null Boolean, since unboxing null throws.
 */
package com.dorrivel.android.framework.profile;

class TagCheckRunnable implements Runnable {
    final BaseFragment fragment;

    TagCheckRunnable(BaseFragment baseFragment) {
        this.fragment = baseFragment;
    }

    @Override
    public void run() {
        if ((Boolean) this.fragment.contentView.getTag()) {
            this.fragment.initContent(this.fragment.contentView);
        }
    }
}
