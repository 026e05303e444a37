/*
 * Passes every click on the view it is attached to on to getBbsEdit of the BBSFragment given at
 * construction.
 */
package com.galnevan.shop.android.fragment;

import android.view.View;

final class BbsEditClickListener implements View.OnClickListener {
    final BBSFragment fragment;

    BbsEditClickListener(BBSFragment bbsFragment) {
        fragment = bbsFragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getBbsEdit();
    }
}
