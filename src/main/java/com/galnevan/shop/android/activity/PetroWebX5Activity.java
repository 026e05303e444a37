package com.galnevan.shop.android.activity;

import android.os.Bundle;

import com.galnevan.shop.android.R;

/**
 * Screen that only shows the ac_x5web layout.
 */
public class PetroWebX5Activity extends BaseActivity {

    @Override
    protected void onCreate( Bundle savedInstanceState ){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_x5web);
    }
}
