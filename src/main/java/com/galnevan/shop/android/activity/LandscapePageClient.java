package com.galnevan.shop.android.activity;

/**
 * The landscape web screen's page client: the same app links as the portrait screen's.
 */
final class LandscapePageClient extends PetroWebPageClient {

    LandscapePageClient(PetroWebLandscapeActivity activity) {
        super(activity);
    }
}
