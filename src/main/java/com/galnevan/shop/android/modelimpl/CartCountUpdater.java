/*
 * Runnable that renders a cart count string onto the foot bar badge. A count of zero hides the
 * badge, any other count up to 99 shows the text as given, and larger counts show a capped label
 * on a different background. An exception thrown while parsing or updating is logged.
 */
package com.galnevan.shop.android.modelimpl;

import android.view.View;

import com.zendarel.library.logger.PCLogger;
import com.galnevan.shop.android.R;
import com.galnevan.shop.android.util.Maths;

final class CartCountUpdater implements Runnable {
    final FootBarModel footBar;
    final String countText;

    CartCountUpdater(FootBarModel footBar, String countText) {
        this.footBar = footBar;
        this.countText = countText;
    }

    @Override
    public final void run() {
        try {
            int num = Maths.string2Int(countText);
            if (num == 0) {
                footBar.productHomeAdd.setVisibility(View.GONE);
            } else if (num > 99) {
                footBar.productHomeAdd.setVisibility(View.VISIBLE);
                footBar.productHomeAdd.setText(footBar.activity.getString(R.string.cartf_maxnumber));
                footBar.productHomeAdd.setBackgroundResource(R.drawable.bg_shopcar_num_plus);
            } else {
                footBar.productHomeAdd.setVisibility(View.VISIBLE);
                footBar.productHomeAdd.setText(countText);
                footBar.productHomeAdd.setBackgroundResource(R.drawable.bg_shopcar_num);
            }
        } catch (Exception e) {
            PCLogger.exception(e);
        }
    }
}
