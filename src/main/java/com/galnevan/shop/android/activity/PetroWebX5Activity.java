/*
 * Activity whose content is the ac_x5web layout resource.
 */
package com.galnevan.shop.android.activity;

import com.galnevan.shop.android.R;

public class PetroWebX5Activity extends BaseActivity {

    @Override
    public void initLayout(){
        setContentView(R.layout.ac_x5web);
    }
}
