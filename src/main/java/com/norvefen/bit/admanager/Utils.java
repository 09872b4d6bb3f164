package com.norvefen.bit.admanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Store and share actions used by the screens, the exit dialogs and the preference entries.
 */
public class Utils {

    public static void rateThisApp(Context context) {
        openStorePage(context, context.getPackageName());
    }

    /**
     * Opens the store page of the app with the given package.
     */
    public static void openStorePage(Context context, String packageName) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + packageName)));
    }

    /**
     * Opens the store's search for the publisher's apps.
     */
    public static void moreapps(Context context, String publisher) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://search?q=pub:" + Uri.encode(publisher))));
    }

    /**
     * Shares the app's name and its store link as text.
     */
    public static void share(Activity activity, String appName) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
        sendIntent.putExtra(Intent.EXTRA_TEXT, appName
                + "\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(sendIntent);
    }
}
