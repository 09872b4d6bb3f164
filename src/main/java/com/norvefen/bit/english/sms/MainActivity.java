/*
 * Hosts the navigation drawer and swaps fragments into R.id.container, and also serves as the
 * FragmentMessanger that fragments call to request those swaps. onCreate styles the status bar and
 * wires the drawer toggle. It then calls init, which looks up the five drawer items, restyles
 * their titles and shows HomeFragment; after that, titleToolbar sets the toolbar text and the
 * items get this activity as click listener. The public title field is shared state that fragments
 * overwrite with their own heading. fragmentManager is assigned only inside changeFragment, so
 * onBackPressed relies on init having run first.
 */
package com.norvefen.bit.english.sms;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.norvefen.bit.admanager.AdApplication;
import com.norvefen.bit.admanager.Admanager;
import com.norvefen.bit.admanager.Utils;

public class MainActivity extends AppCompatActivity implements MenuItem.OnMenuItemClickListener, FragmentMessanger {

    private DrawerLayout drawer;
    private Window window;
    /**
     * Public so that fragments can cast getActivity() to MainActivity and set the toolbar heading.
     */
    public TextView title;
    private ActionBarDrawerToggle mDrawerToggle;
    private FragmentTransaction fragmentTransaction;
    private NavigationView yourNavigationView;
    private FragmentManager fragmentManager;
    private Menu menu;
    private MenuItem home, share, rate, more, like;
    private Admanager admanager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // *** fetch the window and set the status bar color ***
        window = this.getWindow();
        // clear the translucent status flag
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // let the window draw the system bar backgrounds
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // now set the color of status bar to transparent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.colorTransparent));        }
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
        };
        drawer.setDrawerListener(mDrawerToggle);


        // Posting the sync delays it until after the layout pass, so the toggle icon matches the
        // drawer's open or closed state.
        drawer.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });

        drawer.addDrawerListener(mDrawerToggle);
        // init must run before the listener calls below, because it assigns the home, share, rate,
        // more and like fields they use.
        init();
        titleToolbar();

        more.setOnMenuItemClickListener(this);
        share.setOnMenuItemClickListener(this);
        like.setOnMenuItemClickListener(this);
        home.setOnMenuItemClickListener(this);
        rate.setOnMenuItemClickListener(this);
        // The cast requires the application object to be an AdApplication. This call passes both
        // banner and full-page ids, while later calls pass only the full-page id.
        admanager = ((AdApplication) getApplication()).getAdmanager();
        admanager.initAdmobAppId(getString(R.string.app_id));
        admanager.loadAds(this, null, getString(R.string.banner_id), getString(R.string.fullpage_id));

    }
    private void titleToolbar() {
        title = (TextView) findViewById(R.id.toolbar_title);
        title.setText("SMS + Jokes");

    }

    private void init() {
        yourNavigationView = (NavigationView) findViewById(R.id.nav_view);
        yourNavigationView.setItemIconTintList(null);
        menu = yourNavigationView.getMenu();

        share = menu.findItem(R.id.nav_shareapp);
        applyFontToMenuItem(share);
        home = menu.findItem(R.id.nav_home);
        applyFontToMenuItem(home);
        rate = menu.findItem(R.id.nav_rate);
        applyFontToMenuItem(rate);
        more = menu.findItem(R.id.nav_more);
        applyFontToMenuItem(more);
        like = menu.findItem(R.id.nav_like);
        applyFontToMenuItem(like);
        changeFragment(new HomeFragment(), null, "HomeFragment", true);

    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // A count of 1 means only the first fragment pushed by init remains. It is not popped,
            // which would leave the container empty; the ad manager's back handling runs instead.
            if (fragmentManager.getBackStackEntryCount() == 1) {
                admanager.loadAds(this, null, null, getString(R.string.fullpage_id));
                admanager.onBackPressedAds(this);
            } else {
                admanager.loadAds(this, null, null, getString(R.string.fullpage_id));
                fragmentManager.popBackStack();
            }
        }
    }

    /**
     * Wraps the whole title, from 0 to its length, in a CustomTypefaceSpan carrying the Ubuntu-B
     * asset font. The typeface is loaded from assets again on each of the five calls.
     */
    private void applyFontToMenuItem(MenuItem mi) {
        Typeface font = Typeface.createFromAsset(getAssets(), "font/Ubuntu-B.ttf");
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Every action closes the drawers. Home also requests a full-page ad and shows
        // HomeFragment, while rate and like lead to the same rating call.
        switch (item.getItemId()) {
            case R.id.nav_home:
                drawer.closeDrawers();
                admanager.loadAds(this, null, null, getString(R.string.fullpage_id));
                changeFragment(new HomeFragment(), null, "HomeFragment", true);
                break;
            case R.id.nav_shareapp:
                Utils.share(this,getString(R.string.app_name));
                drawer.closeDrawers();
                break;
            case R.id.nav_rate:
                Utils.rateThisApp(this);
                drawer.closeDrawers();
                break;
            case R.id.nav_like:
                Utils.rateThisApp(this);
                drawer.closeDrawers();
                break;
            case R.id.nav_more:
                Utils.moreapps(this,"TwoBit");
                drawer.closeDrawers();
                break;
        }
        return false;
    }

    @Override
    public void changeFragment(Fragment fragment, Bundle bundle, String tag, boolean b) {
        fragmentManager = getSupportFragmentManager();
        if (!fragmentManager.popBackStackImmediate(tag, 0) && fragmentManager.findFragmentByTag(tag) == null) {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container, fragment, tag);
            if (bundle != null)
                fragment.setArguments(bundle);
            fragmentTransaction.addToBackStack(tag);
            fragmentTransaction.commit();
        }

    }
}
