/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that can't be had here: only the members
 * that the app calls, with no network and no real ads.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
