/*
 * Drives the offers page, the third page of MainActivity's ViewPager, through Robolectric. setUp
 * resets the app with TestApp.firstRun, writes two offers under campaigns_list, builds the
 * activity, turns to page 2 and idles the main looper, because database snapshots reach listeners
 * only as posts on that looper. Each later write in a test is followed by settle for the same
 * reason. Tests read the cards from the RecyclerView's view holders. The tap tests take the
 * WebView remembered by LastWebViewShadow, replay a redirect through its client and check the
 * intent the activity started.
 */
package com.norrevik.earnmoneyforyou.ui.fragmant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.norrevik.earnmoneyforyou.R;
import com.norrevik.earnmoneyforyou.TestApp;
import com.norrevik.earnmoneyforyou.ui.actiity.MainActivity;
import com.norrevik.earnmoneyforyou.utils.Dialogs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LastWebViewShadow.class)
public class OffersTest {
    private static final String TRACKING_URL = "https://offers.example/click?id=7";
    private static final String STORE_URL = "market://details?id=com.example.quiz";
    private MainActivity main;

    @Before
    public void setUp() {
        TestApp.firstRun();
        putOffer("1", "Word Puzzle", 4.5, TRACKING_URL);
        putOffer("2", "Daily Quiz", 4.0, STORE_URL);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        settle();
    }

    private static void putOffer(String key, String title, double rating, String url) {
        Map<String, Object> offer = new HashMap<>();
        offer.put("title", title);
        offer.put("appLogo", "stubs/joke.png");
        offer.put("rating", rating);
        offer.put("price", "Earn 10 coins");
        offer.put("appDownloadUrl", url);
        FirebaseDatabase.getInstance().getReference("campaigns_list/" + key).setValue(offer);
    }

    private static void settle() {
        // idleFor moves the paused main looper's clock 100 ms ahead and runs every task due by
        // then, so posts delayed by up to 100 ms also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private RecyclerView grid() {
        return (RecyclerView) main.findViewById(R.id.newApp);
    }

    private String text(int position, int id) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so a
        // missing card fails here with a NullPointerException rather than an assertion.
        return ((TextView) grid().findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void earnMoneyPageShowsTheOffersAsTwoColumnCards() throws Exception {
        assertEquals(View.VISIBLE, grid().getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_app_cardView).getVisibility());
        assertEquals(2, ((GridLayoutManager) grid().getLayoutManager()).getSpanCount());
        assertEquals("Word Puzzle", text(0, R.id.appname));
        assertEquals("4.5", text(0, R.id.pop_rating_text));
        assertEquals("Earn 10 coins", text(0, R.id.app_offer));
        assertEquals("Daily Quiz", text(1, R.id.appname));
        final ImageView logo = (ImageView) grid().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.packagenameicon);
        // The logo from the appLogo path shows up later than the text, so the test polls with
        // TestApp.waitFor instead of asserting the drawable at once.
        TestApp.waitFor(() -> logo.getDrawable() != null);

        putOffer("3", "Step Counter", 3.5, STORE_URL);
        settle();
        assertEquals(3, grid().getAdapter().getItemCount());
        assertEquals("Step Counter", text(2, R.id.appname));

        // Writing null removes the whole campaigns_list node, so the page gets a snapshot with no
        // children and swaps the grid for the empty card.
        FirebaseDatabase.getInstance().getReference("campaigns_list").setValue(null);
        settle();
        assertEquals(View.GONE, grid().getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_app_cardView).getVisibility());
    }

    @Test
    public void recreatedPageShowsTheOffersChangedMeanwhile() {
        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment earnMoney = fragments.getFragments().get(2);
        // commitNow runs the detach at once; the offer written while the page's view is gone must
        // still appear after attach, so the page has to show current data when its view is
        // rebuilt, not its old list.
        fragments.beginTransaction().detach(earnMoney).commitNow();
        putOffer("3", "Step Counter", 3.5, STORE_URL);
        settle();
        fragments.beginTransaction().attach(earnMoney).commitNow();
        settle();
        assertEquals(3, grid().getAdapter().getItemCount());
    }

    @Test
    public void tapFollowsTheOfferToTheStore() {
        grid().findViewHolderForAdapterPosition(0).itemView.performClick();
        ProgressDialog progress = Dialogs.sProgressDialog;
        assertTrue(progress.isShowing());
        // A tap only shows the progress dialog and loads the tracking link in a WebView; no
        // activity starts before the redirect.
        assertNull(shadowOf(main).getNextStartedActivity());

        WebView page = LastWebViewShadow.last;
        assertEquals(TRACKING_URL, shadowOf(page).getLastLoadedUrl());
        // The replayed redirect to the market link must be handled by the client (true), open the
        // store with ACTION_VIEW on that exact link and dismiss the dialog.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, STORE_URL));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE_URL, store.getDataString());
        assertFalse(progress.isShowing());
    }

    @Test
    public void nothingOpensAfterCancel() {
        grid().findViewHolderForAdapterPosition(0).itemView.performClick();
        // Pressing the dialog's negative button cancels the offer, so a redirect arriving
        // afterwards must start nothing.
        Dialogs.sProgressDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(Dialogs.sProgressDialog.isShowing());
        WebView page = LastWebViewShadow.last;
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, STORE_URL);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
