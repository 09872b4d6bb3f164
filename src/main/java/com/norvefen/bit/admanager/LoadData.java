package com.norvefen.bit.admanager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.preference.Preference;
import android.preference.PreferenceCategory;

import java.util.List;

/**
 * Adds to the category one Preference for the app at index of the list, titled with its name. A
 * tap opens the app when its package is among installedApps, else its store page.
 */
public class LoadData {

    public LoadData(final Context context, PreferenceCategory category, List<AdData> output,
                    List<ApplicationInfo> installedApps, int index) {
        final AdData app = output.get(index);
        boolean installed = false;
        for (ApplicationInfo info : installedApps) {
            if (info.packageName.equals(app.getPackageName())) {
                installed = true;
            }
        }
        final boolean appInstalled = installed;
        Preference preference = new Preference(context);
        preference.setTitle(app.getName());
        preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent launch = context.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                if (appInstalled && launch != null) {
                    context.startActivity(launch);
                } else {
                    Utils.openStorePage(context, app.getPackageName());
                }
                return true;
            }
        });
        category.addPreference(preference);
    }
}
