/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that can't be had here: only the members
 * that the app calls, with no network and no real ads.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context, String appId) {
        Log.i("MobileAds", "stand-in initialized for " + appId);
    }
}
