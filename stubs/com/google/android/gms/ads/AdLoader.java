/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: only the members that the app
 * calls. It shows no real ads and makes no network call.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/** Hands the listener one test ad (headline, body and call to action; no store, icon or media). */
public class AdLoader {

    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        nativeListener = builder.nativeListener;
        adListener = builder.adListener;
    }

    /**
     * Calls a listener at once, inside loadAd, with a fixed ad; the SDK fetches one over the
     * network and answers later.
     */
    public void loadAd(AdRequest request) {
        LoadAdError error = AdRequest.takeFailure();
        if (error != null) {
            if (adListener != null) {
                adListener.onAdFailedToLoad(error);
            }
        } else if (nativeListener != null) {
            nativeListener.onNativeAdLoaded(new NativeAd("Test ad", "A test ad from the ads stand-in.", "Open"));
        }
    }

    public static final class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        /**
         * Context and ad unit id are ignored here.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
