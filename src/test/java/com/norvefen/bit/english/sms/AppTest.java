/*
 * Drives the app through its UI under Robolectric. It covers the home screen's words and banner,
 * each category button's list and the way back, the message screen opened from a list row with
 * paging, copy, share, rate and its back button, the drawer items, and the exit dialog. Helpers
 * idle the main looper after clicks so posted UI work runs, lay out the RecyclerView so its rows
 * exist, and read a message file from the assets to compare with what the screen shows.
 */
package com.norvefen.bit.english.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's features, used as a user would: MainActivity started from the manifest with its real
 * application, and Main_Container opened from a list row. No list server runs here, so the
 * recommended-apps list never arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The home buttons in screen order; index i pairs with TITLES[i] and ARRAYS[i].
     */
    private static final int[] BUTTONS = {R.id.birthday, R.id.character, R.id.emotion, R.id.event,
            R.id.funny, R.id.interesting, R.id.poplar, R.id.wishes};
    // The title and array of the list that each button above opens, as HomeFragment maps them.
    private static final String[] TITLES = {"Birthday", "Emotion", "Event", "Character",
            "Interesting", "Funny", "Popular", "Wishes"};
    /**
     * The string arrays whose items are each list's rows, in the same order as TITLES.
     */
    private static final int[] ARRAYS = {R.array.birthday, R.array.emotion, R.array.event,
            R.array.character, R.array.interesting, R.array.funny, R.array.popular, R.array.wishes};
    /**
     * The store page of the app's own package, expected from rate, like and the exit dialog's
     * positive button.
     */
    private static final String STORE_PAGE = "market://details?id=com.norvefen.bit.english.sms";

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity startApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * The button's label is the second child of the button's parent; its text is the category word
     * shown on home.
     */
    private static String wordOf(MainActivity activity, int button) {
        return ((TextView) ((ViewGroup) activity.findViewById(button).getParent()).getChildAt(1))
                .getText().toString();
    }

    /**
     * Idles after the click so that fragment changes and other posted work finish before the
     * assertions.
     */
    private static void click(MainActivity activity, int button) {
        activity.findViewById(button).performClick();
        idle();
    }

    /**
     * Robolectric lays nothing out by itself, and RecyclerView binds rows only during layout. A
     * 480 by 2000 layout makes holders exist for the first rows, which
     * findViewHolderForAdapterPosition needs.
     */
    private static RecyclerView list(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list;
    }

    /** Taps row 2 of the Character list and opens the Main_Container that it starts. */
    private Main_Container openMessages(Intent[] started) {
        MainActivity activity = startApp();
        // R.id.event is the fourth button, whose list is Character according to TITLES[3].
        click(activity, R.id.event);
        list(activity).findViewHolderForAdapterPosition(2).itemView.performClick();
        // The started intent is handed back through started[0], so callers can check its target
        // and extras.
        started[0] = shadowOf(activity).getNextStartedActivity();
        // Builds Main_Container from that same intent, as the system would.
        return Robolectric.buildActivity(Main_Container.class, started[0]).setup().get();
    }

    private static List<String> messagesOf(Context context, int file) throws Exception {
        List<String> messages = new ArrayList<>();
        for (String line : new java.util.Scanner(context.getAssets().open("sms/" + file + ".txt"), "UTF-8")
                .useDelimiter("\\A").next().split("\n")) {
            if (!line.isEmpty()) {
                messages.add(line);
            }
        }
        return messages;
    }

    private static String text(Main_Container screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The README's start: prints what the home screen shows. */
    @Test
    public void startShowsHomeScreen() {
        MainActivity activity = startApp();
        List<String> words = new ArrayList<>();
        for (int button : BUTTONS) {
            words.add(wordOf(activity, button));
        }
        System.out.println("Title: " + activity.title.getText() + "\nButtons: " + String.join(", ", words));
        assertEquals("SMS + Jokes", activity.title.getText().toString());
        // The home labels, in button order, equal the titles of the lists they open.
        assertEquals(List.of(TITLES), words);
        ViewGroup banner = activity.findViewById(R.id.adBannerView);
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void eachButtonOpensItsListAndBackReturnsHome() {
        MainActivity activity = startApp();
        for (int i = 0; i < BUTTONS.length; i++) {
            click(activity, BUTTONS[i]);
            assertEquals(TITLES[i], activity.title.getText().toString());
            // The list's row count and its first row must match the button's array.
            String[] rows = activity.getResources().getStringArray(ARRAYS[i]);
            RecyclerView list = list(activity);
            assertEquals(rows.length, list.getAdapter().getItemCount());
            assertEquals(rows[0], ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText());
            // Back from a list returns home, which the home title confirms.
            activity.onBackPressed();
            idle();
            assertEquals("SMS + Jokes", activity.title.getText().toString());
        }
    }

    @Test
    public void rowOpensItsMessagesOnPageOne() throws Exception {
        Intent[] started = new Intent[1];
        Main_Container screen = openMessages(started);
        assertEquals(Main_Container.class.getName(), started[0].getComponent().getClassName());
        // Row 2 of the Character list opens message file 10.
        assertEquals(10, started[0].getIntExtra("position", -1));
        assertEquals("Honesty", text(screen, R.id.tvTitle));
        List<String> messages = messagesOf(screen, 10);
        // tv_total shows the number of non-empty lines in file 10.
        assertEquals(String.valueOf(messages.size()), text(screen, R.id.tv_total));
        assertEquals("1", text(screen, R.id.pageNum));
        // The first shown text must be one of the file's messages; which one is not checked.
        assertTrue(messages.contains(text(screen, R.id.tvText)));
        ViewGroup banner = screen.findViewById(R.id.adBannerView);
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void nextAndPreviousStepOneMessageAndWrap() throws Exception {
        Main_Container screen = openMessages(new Intent[1]);
        List<String> messages = messagesOf(screen, 10);
        int n = messages.size();
        String start = text(screen, R.id.tvText);
        // Runs n clicks of next, then n clicks of previous, so each round ends back at the start
        // message.
        for (int button : new int[]{R.id.next, R.id.previous}) {
            Set<String> shown = new HashSet<>();
            for (int i = 1; i <= n; i++) {
                screen.findViewById(button).performClick();
                // Next moves i steps forward; previous moves i steps back, which is the same as n
                // - i forward. With n = 5, the first previous click gives step 4: message (s + 4)
                // % 5 on page 5.
                int step = button == R.id.next ? i : n - i;
                assertEquals(messages.get((messages.indexOf(start) + step) % n), text(screen, R.id.tvText));
                // Pages count from the starting message as 1, not from the file's order.
                assertEquals(String.valueOf(step % n + 1), text(screen, R.id.pageNum));
                shown.add(text(screen, R.id.tvText));
            }
            // All n texts differ, so each round visits every message exactly once.
            assertEquals(n, shown.size());
        }
        // A next followed by a previous undoes itself and returns to page 1.
        screen.findViewById(R.id.next).performClick();
        screen.findViewById(R.id.previous).performClick();
        assertEquals(start, text(screen, R.id.tvText));
        assertEquals("1", text(screen, R.id.pageNum));
    }

    @Test
    public void copyPutsMessageOnClipboard() {
        Main_Container screen = openMessages(new Intent[1]);
        screen.findViewById(R.id.tvcopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(screen, R.id.tvText), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The copy must also show this toast.
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsShownMessage() {
        Main_Container screen = openMessages(new Intent[1]);
        screen.findViewById(R.id.tvshare).performClick();
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals(text(screen, R.id.tvText), sent.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
    }

    @Test
    public void rateOpensStorePage() {
        Main_Container screen = openMessages(new Intent[1]);
        screen.findViewById(R.id.rate).performClick();
        assertEquals(STORE_PAGE, shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void backButtonClosesMessagesAndShowsInterstitial() {
        Main_Container screen = openMessages(new Intent[1]);
        // Runs any posted ad load first, so the interstitial is loaded before the tap. Clearing
        // the log then leaves only what the tap writes.
        idle();
        ShadowLog.clear();
        screen.findViewById(R.id.backbtn).performClick();
        assertTrue(screen.isFinishing());
        // A line under the InterstitialAd tag shows that closing the screen showed an
        // interstitial.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").size() > 0);
    }

    @Test
    public void drawerItemsDoTheirJobs() {
        MainActivity activity = startApp();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Moves off home first, so nav_home has something to return from.
        click(activity, R.id.wishes);
        nav.getMenu().performIdentifierAction(R.id.nav_home, 0);
        idle();
        assertEquals("SMS + Jokes", activity.title.getText().toString());

        nav.getMenu().performIdentifierAction(R.id.nav_shareapp, 0);
        // getNextStartedActivity takes started intents in order, so each check sees only the item
        // just tapped.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text begins with the app's name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("SMS + Jokes"));
        for (int item : new int[]{R.id.nav_rate, R.id.nav_like}) {
            nav.getMenu().performIdentifierAction(item, 0);
            assertEquals(STORE_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());
        }
        nav.getMenu().performIdentifierAction(R.id.nav_more, 0);
        // More apps opens the store's search for the publisher.
        assertEquals("market://search?q=pub:TwoBit", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backOnHomeShowsPlainExitDialogWithoutList() {
        MainActivity activity = startApp();
        activity.onBackPressed();
        // Without a list, the exit dialog is an AlertDialog; its three buttons are tapped in turn
        // on the same dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(STORE_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals("market://search?q=pub:TwoBit", shadowOf(activity).getNextStartedActivity().getDataString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // The negative button finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
