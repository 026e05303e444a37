package com.galnevan.shop.android.fragment;

import android.view.View;

/**
 * Forwards clicks to CartFragment.getCartEdit.
 */
final class CartEditClickListener implements View.OnClickListener {
    final CartFragment fragment;

    CartEditClickListener(CartFragment cartFragment) {
        fragment = cartFragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getCartEdit();
    }
}
