/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: only the members that the app
 * calls. It shows no real ads and makes no network call.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
