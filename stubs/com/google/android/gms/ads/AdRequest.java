/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: only the members that the app
 * calls. It shows no real ads and makes no network call.
 */
package com.google.android.gms.ads;

public class AdRequest {

    /**
     * One flag shared by banner and interstitial loads; whichever loads next takes it.
     */
    private static boolean failNext;

    /** Not in the SDK: a test's own call makes the next load fail. */
    public static void failNextLoad() {
        failNext = true;
    }

    /** Not in the SDK: the error that the next load reports, or null when it succeeds. */
    public static LoadAdError takeFailure() {
        if (!failNext) {
            return null;
        }
        failNext = false;
        return new LoadAdError("No fill");
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
