/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that can't be had here: only the members
 * that the app calls, with no network and no real ads.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

/**
 * A banner view that shows a plain "Ad" label with its unit id once loaded.
 */
public class AdView extends TextView {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        setText("Ad: " + adUnitId);
    }
}
