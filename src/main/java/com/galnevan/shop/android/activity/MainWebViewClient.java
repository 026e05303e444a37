package com.galnevan.shop.android.activity;

/**
 * The landscape web screen's page client: the same app links as the portrait screen's.
 */
final class MainWebViewClient extends PetroWebPageClient {

    MainWebViewClient(PetroWebLandscapeActivity activity) {
        super(activity);
    }
}
