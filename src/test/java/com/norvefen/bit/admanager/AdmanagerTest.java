/*
 * Tests Admanager against a local HTTP list server that is started once for the class from
 * stubs/listserver/apps.json and lists eight apps. Tests either use the Admanager that
 * AdApplication creates at startup or build their own, and waitFor pumps the main looper until a
 * fetched list is delivered. They check list delivery to listeners, the exit dialog with and
 * without a list, banner and interstitial placement, and the app entries added to preference
 * screens from an activity and from a fragment.
 */
package com.norvefen.bit.admanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.android.gms.ads.AdView;
import com.norvefen.bit.english.sms.MainActivity;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import bit.two.lib.R;
import listserver.ListServer;

/**
 * The ad library's features with the list server stand-in of stubs/ serving its eight apps.
 */
@RunWith(RobolectricTestRunner.class)
public class AdmanagerTest {
    /**
     * Static, so one server serves every test; the failure test stops it and then reassigns this
     * field when it restarts it.
     */
    private static HttpServer server;

    @BeforeClass
    public static void startListServer() throws Exception {
        server = ListServer.start(ListServer.PORT, Paths.get("stubs/listserver/apps.json"));
    }

    @AfterClass
    public static void stopListServer() {
        // stop(0) closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * Polls up to 200 times, 25 ms apart, about 5 s in all. Each round idles the main looper so
     * that results posted to it, such as a fetch's onPostExecute, get delivered. On timeout it
     * returns quietly and leaves the following assertions to fail.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Returns the application-wide Admanager once its list is in, so a test sees the same AdData
     * objects that the app's screens use.
     */
    private static Admanager appAdmanager() throws InterruptedException {
        Admanager admanager = ((AdApplication) RuntimeEnvironment.getApplication()).getAdmanager();
        waitFor(() -> admanager.getOutput() != null);
        return admanager;
    }

    @Test
    public void listArrivesThroughEveryChannel() throws Exception {
        // A fresh Admanager. Only construction comes before the wait, so the test relies on the
        // constructor starting the fetch.
        Admanager admanager = new Admanager(RuntimeEnvironment.getApplication());
        List<List<AdData>> received = new ArrayList<>();
        admanager.setRequestCode(Admanager.AdmanagerRequest.RequestActivity);
        // Each delivery is appended to received, so the size of received counts deliveries.
        admanager.setListener(received::add);
        waitFor(() -> admanager.getOutput() != null);
        assertEquals(8, admanager.getOutput().size());
        assertEquals("Hindi SMS", admanager.getOutput().get(0).getName());
        assertEquals("com.norvefen.bit.hindi.sms", admanager.getOutput().get(0).getPackageName());
        admanager.onResume();
        admanager.updateListner(received::add);
        // Expects one delivery each from setListener, onResume and updateListner while the request
        // code is RequestActivity.
        assertEquals(3, received.size());
        for (List<AdData> list : received) {
            // AdData has no equals, so this equality holds only if each list holds the very same
            // objects as getOutput, not copies.
            assertEquals(admanager.getOutput(), list);
        }
        // RequestPreferenceActivity only stores the list.
        admanager.setRequestCode(Admanager.AdmanagerRequest.RequestPreferenceActivity);
        admanager.setListener(received::add);
        admanager.onResume();
        assertEquals(3, received.size());
    }

    @Test
    public void backOnHomeShowsGridOfFourAppsOnceListArrived() throws Exception {
        List<AdData> apps = appAdmanager().getOutput();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.gridView);
        // The grid shows four of the eight listed apps.
        assertEquals(4, grid.getAdapter().getCount());
        AdData first = (AdData) grid.getAdapter().getItem(0);
        // contains compares by identity, so the grid's items come from the shared list itself.
        assertTrue(apps.contains(first));
        // With no convertView, getView inflates a fresh cell, and clicking it should open the
        // store page of that item's package.
        grid.getAdapter().getView(0, null, grid).performClick();
        assertEquals("market://details?id=" + first.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.d_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listServerNotAnsweringLeavesPlainDialog() throws Exception {
        // Stopping the shared server makes the fetch fail; the finally block restarts it so that
        // later tests still find it.
        server.stop(0);
        try {
            Admanager admanager = new Admanager(RuntimeEnvironment.getApplication());
            // Gives the background fetch time to fail. The idle then runs its onPostExecute, which
            // skips the listener when the result is null.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(admanager.getOutput());
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            admanager.onBackPressedAds(activity);
            // The two checks together show that the latest dialog is a plain AlertDialog and not
            // the grid dialog.
            assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
            assertEquals(ShadowDialog.getLatestDialog(), ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            startListServer();
        }
    }

    @Test
    public void loadAdsWithResourceIdsPutsBanner() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup banner = activity.findViewById(R.id.adBannerView);
        // Counts the existing children first, because the activity's own startup may already have
        // put a banner there.
        int before = banner.getChildCount();
        ((AdApplication) activity.getApplication()).getAdmanager()
                .loadAds(activity, activity.findViewById(android.R.id.content),
                        com.norvefen.bit.english.sms.R.string.banner_id,
                        com.norvefen.bit.english.sms.R.string.fullpage_id);
        assertEquals(before + 1, banner.getChildCount());
        AdView ad = (AdView) banner.getChildAt(before);
        // The banner's label ends with the banner unit id resolved from the string resource, which
        // shows the id reached the view.
        assertTrue(ad.getText().toString().endsWith(activity.getString(com.norvefen.bit.english.sms.R.string.banner_id)));

        // 0 for the interstitial skips it, and a later call with an id still gets one that shows.
        Admanager fresh = new Admanager(activity);
        // Even with a null view argument, the banner still lands in the activity's adBannerView.
        fresh.loadAds(activity, null, com.norvefen.bit.english.sms.R.string.banner_id, 0);
        assertEquals(before + 2, banner.getChildCount());
        // Clears the log so that only interstitial shows from the next calls are counted.
        ShadowLog.clear();
        fresh.loadAds(activity, null, 0, com.norvefen.bit.english.sms.R.string.fullpage_id);
        // Runs the load posted by the first call, so the ad is loaded when the second call comes.
        // A single log line means the first call did not show it and the second did.
        shadowOf(Looper.getMainLooper()).idle();
        fresh.loadAds(activity, null, 0, com.norvefen.bit.english.sms.R.string.fullpage_id);
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    /**
     * Hosts a root screen that holds an empty nested screen keyed "apps", for setPreferenceData to
     * fill.
     */
    public static class Prefs extends PreferenceActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setPreferenceScreen(screenWithApps(getPreferenceManager().createPreferenceScreen(this)));
        }
    }

    /**
     * Builds the same screen inside a fragment, so that setPreferenceData's fragment form is
     * tested too.
     */
    public static class PrefsFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setPreferenceScreen(screenWithApps(getPreferenceManager().createPreferenceScreen(getActivity())));
        }
    }

    /**
     * The key must match the one passed to setPreferenceData and looked up in checkApps. The
     * nested screen is created from the root's own manager and context.
     */
    static PreferenceScreen screenWithApps(PreferenceScreen root) {
        PreferenceScreen apps = root.getPreferenceManager().createPreferenceScreen(root.getContext());
        apps.setKey("apps");
        root.addPreference(apps);
        return root;
    }

    /** Taps each added app: the installed one opens itself, the others their store pages. */
    private static void checkApps(PreferenceActivity activity, PreferenceScreen root, Admanager admanager) {
        // The entries are expected inside a PreferenceCategory that is the first child of the
        // "apps" screen.
        PreferenceGroup category = (PreferenceCategory) ((PreferenceScreen) root.findPreference("apps")).getPreference(0);
        // Six of the eight listed apps get an entry.
        assertEquals(6, category.getPreferenceCount());
        boolean openedInstalled = false;
        for (int i = 0; i < category.getPreferenceCount(); i++) {
            Preference app = category.getPreference(i);
            app.getOnPreferenceClickListener().onPreferenceClick(app);
            Intent started = shadowOf(activity).getNextStartedActivity();
            String pkg = null;
            // Maps the tapped entry's title back to its package through the fetched list. If no
            // name matches, pkg stays null; if names repeat, the last match wins.
            for (AdData data : admanager.getOutput()) {
                if (data.getName().equals(app.getTitle().toString())) {
                    pkg = data.getPackageName();
                }
            }
            if (INSTALLED.contains(pkg)) {
                // An installed package opens the launcher activity that
                // preferenceScreensGetSixApps registered for it.
                assertEquals(new ComponentName(pkg, pkg + ".Main"), started.getComponent());
                openedInstalled = true;
            } else {
                assertEquals("market://details?id=" + pkg, started.getDataString());
            }
        }
        // Makes sure at least one entry took the launch branch and not only the store branch.
        assertTrue(openedInstalled);
    }

    private static final List<String> INSTALLED = List.of("com.norvefen.bit.hindi.sms",
            "com.norvefen.bit.love.quotes", "com.norvefen.bit.daily.jokes");

    @Test
    public void preferenceScreensGetSixApps() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Each package gets a main activity with a MAIN/LAUNCHER filter, so
        // getLaunchIntentForPackage finds an intent for it. Without that filter, LoadData would
        // fall back to the store page.
        for (String pkg : INSTALLED) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(context.getPackageManager()).installPackage(info);
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, launcher);
        }
        Admanager admanager = new Admanager(context);
        // Waits for the list before any screen asks for entries.
        waitFor(() -> admanager.getOutput() != null);

        Prefs activity = Robolectric.buildActivity(Prefs.class).setup().get();
        admanager.setPreferenceData(activity, "apps");
        checkApps(activity, activity.getPreferenceScreen(), admanager);

        Prefs host = Robolectric.buildActivity(Prefs.class).setup().get();
        PrefsFragment fragment = new PrefsFragment();
        // commitNow runs the fragment's onCreate before setPreferenceData, so its "apps" screen
        // already exists.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        admanager.setPreferenceData(fragment, "apps");
        checkApps(host, fragment.getPreferenceScreen(), admanager);
    }
}
