/*
 * Collects the installed-app list and starts a Fetcher whose AdData result lands in onCompleted.
 * That list is reused for preference entries and exit dialogs, and the class also places AdMob
 * banner and interstitial ads. onCompleted stores the list and forwards it to the listener only
 * when the request code is RequestActivity and a listener is set. So setRequestCode and
 * setListener must come before the fetch ends, or updateListner or onResume must replay the list
 * later. Until the list arrives, the preference methods add nothing and onBackPressedAds shows the
 * plain rate dialog, while getRandomId picks distinct indices into the list for both the
 * preference category and the dialog grid.
 */
package com.norvefen.bit.admanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;

import bit.two.lib.R;

import com.dialog.AdDialogAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * <b>Initialize & purpose</b><br>
 * admanager = new Admanager(Context); <br>
 * admanager.initAdmobAppId(String AdmobAppId); <br>
 * <br>
 * <b>Get list of other recommended Apps list</b><br>
 * 1. Implement FetcherListener<br>
 * 2. List<AdData> output = admanager.getOutput(); <b>OR</b> admanager.setListener(FetcherListener); <b>OR</b> admanager.updateListner(FetcherListener); <br>
 * <br>
 * <b>Load Ads (Admob)</b><br>
 * admanager.loadAds(Activity,View,BannerId,InterstitialId); <br>
 * -> Activity - For loading Ad. You can pass '.this' or '.getActivity()'<br>
 * -> View - Holder of R.id.adBannerView. Pass View or null to use the Activity<br>
 * -> BannerId - Admob provided BannerId. You can pass String or Integer; null skips the banner<br>
 * -> InterstitialId - Admob provided InterstitialId. You can pass String or Integer<br>
 * -> android:id="@+id/adBannerView" <- container for the banner<br>
 * <br>
 * <b>Dialogbox on onBackClicked event</b><br>
 * admanager.onBackPressedAds(Activity,DialogboxItemsCount) <br>
 * or <br>
 * admanager.onBackPressedAds(Activity) <br>
 * <br>
 * <b>Preference wise</b><br>
 * admanager.setPreferenceData(PreferenceActivity,PreferenceKey) <br>
 * or <br>
 * admanager.setPreferenceData(PreferenceFragment,PreferenceKey)
 */
public class Admanager implements FetcherListener, View.OnClickListener {
    /**
     * Every id here is added as a test device to each request built by requestAd, so those devices
     * receive test ads for both the banner and the interstitial.
     */
    private final String[] device_test_id = {
            "A7BCADC3C23D612E999E4053A5469C36",
            "48EFD30D5480F0CBB16715416A4EB71D",
            "3D8C94A477FB0E1664DDF59EE6B806BE",
            "832DEDF9E5DE06EF3266C3BBEA1D067C",
            "EB4BCEE24FFFF30E7A3F0512250E0A18"
    };
    /**
     * Passed to Utils.moreapps by the plain dialog's More button and by the grid dialog's
     * d_moreapp button.
     */
    public static final String PUBLISHER_NAME = "TwoBit";
    public final static String PUBLISHER_MAIL = "publisher@mail.example";

    /**
     * Shared source of every getRandomId draw.
     */
    Random random = new Random();
    /**
     * Created by the first loadAds call that has an interstitial id and kept for the life of this
     * object; its listener reloads it after each close.
     */
    private InterstitialAd interstitial;


    /**
     * Context from the constructor, used for the MobileAds call, the AdViews, the interstitial and
     * re-reading installed apps.
     */
    private Context context;
    /**
     * Read in the constructor and handed to every LoadData; the preference methods re-read it if
     * it is null.
     */
    private List<ApplicationInfo> installedApps = null;
    /**
     * Null until onCompleted runs; the preference methods, onResume and updateListner skip their
     * work while it is null, and onBackPressedAds falls back to the plain dialog.
     */
    private List<AdData> output = null;
    private FetcherListener listener;
    /**
     * While null, onCompleted keeps the list without forwarding it.
     */
    private AdmanagerRequest requestCode = null;
    private PreferenceFragment prefFragment;
    private PreferenceActivity prefActivity;
    private String prefKey;

    /**
     * Only RequestActivity has a case in onCompleted; RequestPreferenceActivity forwards nothing.
     */
    public enum AdmanagerRequest {
        RequestActivity,
        RequestPreferenceActivity
    }

    /**
     * Reads the installed apps and starts fetching the recommended apps list;
     * the result arrives in onCompleted.
     */
    public Admanager(Context context){
        this.context = context;
        // Read before the fetch starts so the list is ready when a preference method runs.
        installedApps = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        new Fetcher(context, this).execute();
    }
    /**
     * Passes the app id to MobileAds with the constructor's context; nothing in this class calls
     * it.
     */
    public void initAdmobAppId(String AdmobAppID){
        MobileAds.initialize(context,AdmobAppID);
    }

    /**
     * Adds a category of up to six randomly chosen list entries under the PreferenceScreen that
     * prefKey names in prefFragment. While output is null it returns at once, and onCompleted does
     * not call it again, so setPreferenceData must run after the list has arrived to show
     * anything.
     */
    private void inflateOnPrefs() {
        if (output == null)
            return;
        if (prefFragment == null) {
            Log.e("Error in Admanager", "use setPreferenceData()");
            return;
        }
        // The fragment must be hosted by a PreferenceActivity, or this cast throws. The local name
        // hides the field, so the refill below uses this.context.
        PreferenceActivity context= (PreferenceActivity) prefFragment.getActivity();
        // prefKey must name a PreferenceScreen nested in the fragment's screen; any other
        // preference type fails this cast, and a key that is not found leaves ps null.
        PreferenceScreen ps = (PreferenceScreen)prefFragment.getPreferenceScreen()
                .findPreference(prefKey);

        PreferenceCategory pc = new PreferenceCategory(context);
        pc.setTitle("You may like...");
        ps.addPreference(pc);

        int random_max;

        // Caps the entries at six: a list of 4 gives 4 entries, and a list of 10 gives 6.
        if(output.size() < 6){
            random_max = output.size();
        } else {
            random_max = 6;
        }
        // The indices are distinct, so no app appears twice; with 10 entries this yields six
        // different values from 0 to 9.
        List<Integer> randomGiven = getRandomId(random_max,output.size());
        if (installedApps == null) {
            installedApps = this.context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
            Log.e("Error", "installed apps was null");
        }
        // Each LoadData gets the category and one chosen index; the instances are not kept, so the
        // constructor call is the whole use of each.
        for (int i = 0; i < random_max; i++) {
            new LoadData(context, pc, output, installedApps, randomGiven.get(i));
        }
    }
    /**
     * Stores the activity and key, then fills the screen at once if the list is already loaded.
     */
    public void setPreferenceData(PreferenceActivity prefActivity,String prefKey){
        this.prefActivity = prefActivity;
        this.prefKey = prefKey;
        inflateOnPrefsActivity();
    }

    /**
     * Same steps as inflateOnPrefs for a PreferenceActivity host, with a different category title,
     * the same early return on a null list and the same six-entry cap.
     */
    private void inflateOnPrefsActivity() {
        if (output == null)
            return;

        // prefKey must name a PreferenceScreen in the activity's hierarchy, as in the fragment
        // case.
        PreferenceScreen ps = (PreferenceScreen) prefActivity.getPreferenceScreen()
                .findPreference(prefKey);

        PreferenceCategory pc = new PreferenceCategory(prefActivity);
        pc.setTitle("Top Apps");
        ps.addPreference(pc);

        int random_max;

        if(output.size() < 6){
            random_max = output.size();
        } else {
            random_max = 6;
        }
        List<Integer> randomGiven = getRandomId(random_max,output.size());
        if(installedApps == null){
            installedApps = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
            Log.e("Erorr","installed apps was null");
        }

        for (int i = 0; i < random_max; i++) {
            new LoadData(prefActivity, pc, output, installedApps, randomGiven.get(i));
        }
    }

    public void setPreferenceData(PreferenceFragment prefFragment, String prefKey) {
        this.prefFragment = prefFragment;
        this.prefKey = prefKey;
        inflateOnPrefs();
    }
    /**
     * Replays a loaded list through onCompleted, so the listener receives it again when the
     * request code and listener are set.
     */
    public void onResume(){
        if(output != null){
            onCompleted(output);
        }
    }
    public void setRequestCode(AdmanagerRequest RequestCode){
        requestCode = RequestCode;
    }
    /**
     * Only stores the listener; a list that already arrived reaches it only through updateListner
     * or onResume.
     */
    public void setListener(FetcherListener listener){
        this.listener = listener;
    }
    /**
     * Hands an already loaded list to the new listener right away, without checking the request
     * code.
     */
    public void updateListner(FetcherListener listener){
        this.listener = listener;
        if (output != null) {
            listener.onCompleted(output);
        }
    }
    /**
     * Builds a new request carrying every test device id; it is called for the banner and for each
     * interstitial load, including the reload after a close.
     */
    private AdRequest requestAd(){
        AdRequest.Builder builder = new AdRequest.Builder();
        for(int i=0 ; i<device_test_id.length ; i++){
            builder.addTestDevice(device_test_id[i]);
        }
        return builder.build();
    }
    /**
     * Resource-id form: each non-zero id is resolved to its string through the activity's
     * resources, then the String overload does the work.
     */
    public void loadAds(final Activity activity, View view, int adMobBannerId, int adMobInterstitialId){
        String bannerUnitID = null;
        String interstitialUnitID = null;
        // An id of 0 leaves that unit id null, and a null id skips that ad.
        if(adMobBannerId != 0) {
            bannerUnitID = activity.getResources().getString(adMobBannerId);
        }
        if(adMobInterstitialId !=0){
            interstitialUnitID = activity.getResources().getString(adMobInterstitialId);
        }
        loadAds(activity,view,bannerUnitID,interstitialUnitID);
    }

    /**
     * @param adMobBannerId <if Null Banner won't load>
     */
    public void loadAds(final Activity activity, View view, String adMobBannerId, String adMobInterstitialId) {
        //init on banner ads
        AdView mAdView = new AdView(context);

        //BANNER
        if(adMobBannerId != null){
            // Smart banner sizing makes the ad match the screen width.
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(adMobBannerId);
            final ViewGroup bannerAd;
            // A given view is searched first, so a fragment can pass its root; otherwise the
            // activity layout must hold R.id.adBannerView.
            if(view != null) {
                bannerAd = (ViewGroup) view.findViewById(R.id.adBannerView);
            } else{
                bannerAd = (ViewGroup) activity.findViewById(R.id.adBannerView);
            }
            // The container must exist and be a ViewGroup; each call with a banner id adds another
            // AdView to it.
            bannerAd.addView(mAdView);
            mAdView.loadAd(requestAd());
        }

        //INTERSTITIAL
        if (interstitial == null && adMobInterstitialId != null) {
            // The interstitial is created only on the first call with an id; later calls ignore
            // adMobInterstitialId and reuse this one.
            interstitial = new InterstitialAd(context);
            interstitial.setAdUnitId(adMobInterstitialId);
            // Reloading on close keeps a fresh ad ready for the next loadAds call that checks
            // isLoaded.
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    interstitial.loadAd(requestAd());
                }
            });
            interstitial.loadAd(requestAd());
        }
        // loadAd completes asynchronously, so the call that creates the interstitial normally
        // finds it not yet loaded and shows nothing; later calls show it once loading has
        // finished.
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        }
    }


    /**
     * Falls back to the plain dialog when the list is not loaded or when building the grid dialog
     * throws.
     */
    public void onBackPressedAds(Activity activity, int dialogItemCount) {
        try {
            if (output == null) {
                onBackPressed(activity);
            } else {
                mAlert(activity, output, dialogItemCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onBackPressed(activity);
        }
    }
    public void onBackPressedAds(Activity activity){
        // Defaults to a grid of four entries, or fewer when the list is shorter.
        onBackPressedAds(activity,4);
    }
    /**
     * Plain exit dialog with Exit, Rate and More buttons.
     * onBackPressedAds(act) shows the dialog with recommended apps instead once the list is loaded.
     *
     * @param act
     */
    public void onBackPressed(final Activity act) {
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setTitle("Confirmation");
        builder.setMessage("Kindly Rate it with 5 star to support our hard work.");
        // Only Exit finishes the activity; Rate and More leave it open.
        builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                act.finish();
            }
        });
        builder.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Utils.rateThisApp(act);
            }
        });
        builder.setNeutralButton("More", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Utils.moreapps(act, PUBLISHER_NAME);
            }
        });
        builder.show();
    }


    /**
     * Shows an exit dialog with randomly picked apps from output.
     *
     * @param act
     * @param output
     * @param AdItemQty
     */
    public void mAlert(final Activity act, List<AdData> output, int AdItemQty) {
        final List<AdData> rq = new ArrayList<>();
        // Asks for AdItemQty indices, capped at the list size: requesting 4 from 3 entries gives
        // all three in random order.
        List<Integer> qty = getRandomId(AdItemQty,output.size());
        for(int i = 0; i < qty.size(); i++){
            rq.add(output.get(qty.get(i)));
        }
        final Dialog dialog = new Dialog(act);
        // Must come before setContentView, because Android rejects window features once content is
        // set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ad_dialog_layout);

        dialog.findViewById(R.id.d_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                act.finish();
            }
        });

        // Rate and more-apps clicks go to this class's onClick, which leaves the dialog open.
        dialog.findViewById(R.id.d_rate).setOnClickListener(this);

        dialog.findViewById(R.id.d_moreapp).setOnClickListener(this);

        GridView grid = (GridView) dialog.findViewById(R.id.gridView);
        // The grid shows only the sampled entries, in sampled order.
        grid.setAdapter(new AdDialogAdapter(act, rq));

        dialog.show();
    }

    /**
     * Returns min(max, size) distinct indices in 0..size-1, redrawing any repeat. Lowering max to
     * size first keeps the loop from running forever, and a size of 0 yields an empty list without
     * calling nextInt(0). Draws slow down as the list fills: picking the last of 6 from a size of
     * 6 takes 6 tries on average.
     */
    public List<Integer> getRandomId(int max, int size) {
        List<Integer> qty = new ArrayList<>();
        Integer randnum;
        if(size < max){
            max = size;
        }
        for (int j = 0; j < max; j++) {
            do {
                randnum = random.nextInt(size);
            } while (qty.contains(randnum));
            qty.add(randnum);
        }
        return qty;
    }

    /**
     * Null until the fetch completes.
     */
    public List<AdData> getOutput() {
        return output;
    }

    /**
     * Handles the d_rate and d_moreapp buttons of the grid dialog; any other view does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.d_rate) {
            Utils.rateThisApp(v.getContext());
        }
        if (v.getId() == R.id.d_moreapp) {
            Utils.moreapps(v.getContext(), PUBLISHER_NAME);
        }
    }

    /**
     * Stores the list before checking the request code, so getOutput, the dialogs and the
     * preference methods can use it even when nothing is forwarded.
     */
    @Override
    public void onCompleted(List<AdData> output) {
        this.output = output;
        if(requestCode == null){
            Log.e("Error in Admanager","use setRequestCode()");
            return;
        }
        switch(requestCode) {
            case RequestActivity:
                if(listener == null){
                    Log.e("Error in Admanager","use setListener()");
                    return;
                }
                listener.onCompleted(output);
                break;
        }
    }
}
