/*
 * Declares a React-hosting screen whose creation adds nothing to the base activity's setup.
 */
package com.galnevan.shop.android.activity;

import android.os.Bundle;

public class ReactSearchActivity extends BaseReactActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
