/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: only the members that the app
 * calls. It shows no real ads and makes no network call.
 */
package com.google.android.gms.ads;

/** The media of a native ad; the stand-in's test ad has none. */
public interface MediaContent {
}
