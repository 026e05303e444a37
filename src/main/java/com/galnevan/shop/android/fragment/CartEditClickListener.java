/*
 * Each click calls getCartEdit on the MaimiFragment given at construction, which flips that
 * fragment's editing flag and sets the label on the title bar's right button.
 */
package com.galnevan.shop.android.fragment;

import android.view.View;

/**
 * Forwards clicks to MaimiFragment.getCartEdit.
 */
final class CartEditClickListener implements View.OnClickListener {
    final MaimiFragment fragment;

    CartEditClickListener(MaimiFragment cartFragment) {
        fragment = cartFragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getCartEdit();
    }
}
