package com.norvefen.bit.admanager;

import android.app.Application;

/**
 * Creates the one Admanager that every screen of the app shares, so the recommended-apps list is
 * fetched once, when the app starts.
 */
public class AdApplication extends Application {
    private Admanager admanager;

    @Override
    public void onCreate() {
        super.onCreate();
        admanager = new Admanager(this);
    }

    public Admanager getAdmanager() {
        return admanager;
    }
}
