package com.galnevan.shop.android.fragment;

import android.view.View;

/**
 * Routes a click to the fragment's edit toggle.
 */
final class MaimiClickListener implements View.OnClickListener {
	final  MaimiFragment maimiFragment;

	MaimiClickListener(MaimiFragment maimiFragment) {
		this.maimiFragment = maimiFragment;
	}
	
	@Override
	public void onClick(View v) {
		maimiFragment.getCartEdit();
	}
	
}
