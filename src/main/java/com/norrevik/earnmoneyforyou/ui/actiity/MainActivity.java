/*
 * Hosts a three-page pager titled by TITLES, plus the feedback menu, and keeps the stored jokes in
 * a static list that the pages read. onCreate loads that list from JokesDataBase and records the
 * open screen in sOpen. After a download, updateList reloads the list and redraws the Tab1 and
 * Tab2 pages that have views. On a fresh start the launch intent may ask for the loader or carry a
 * message, which is sent as feedback with the device's e-mail account.
 */
package com.norrevik.earnmoneyforyou.ui.actiity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.norrevik.earnmoneyforyou.FunnyApplication;
import com.norrevik.earnmoneyforyou.R;
import com.norrevik.earnmoneyforyou.data.Jokes;
import com.norrevik.earnmoneyforyou.db.JokesDataBase;
import com.norrevik.earnmoneyforyou.ui.fragmant.BaseFragment;
import com.norrevik.earnmoneyforyou.ui.fragmant.Dialog;
import com.norrevik.earnmoneyforyou.ui.fragmant.Tab1;
import com.norrevik.earnmoneyforyou.ui.fragmant.Tab2;
import com.norrevik.earnmoneyforyou.ui.fragmant.Tab5;
import com.norrevik.earnmoneyforyou.utils.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the pages "Joke", "All Jokes" and "Earn Money", and the feedback menu.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Its length sets the page count and each entry titles the page at the same position, so a new
     * page needs both a title here and a branch in getItem.
     */
    private static final String[] TITLES = {"Joke", "All Jokes", "Earn Money"};

    /**
     * The stored jokes, shared with the pages.
     */
    public static List<Jokes> joklistFromMain = new ArrayList<>();

    /**
     * The open main screen, or null when there is none.
     */
    private static MainActivity sOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before the pager gets its adapter, so the pages it creates read a filled list.
        joklistFromMain = new JokesDataBase().getAllData();
        sOpen = this;
        setContentView(R.layout.activity_main);
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new PagesAdapter(getSupportFragmentManager()));

        // A screen recreated from saved state has already shown the loader and sent the message.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent.getBooleanExtra("showLoader", false)) {
                BaseFragment.showDialog(this);
            }
            String message = intent.getStringExtra("message");
            if (message != null) {
                FunnyApplication.feedback(Utility.getEmail(this), message);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Only clears the reference while it still points here, so an older screen destroyed after
        // a newer one was created leaves the newer one reachable by updateList.
        if (sOpen == this) sOpen = null;
        super.onDestroy();
    }

    /**
     * Reloads the stored jokes and shows them on the open main screen's pages.
     */
    public static void updateList() {
        if (sOpen == null) return;
        joklistFromMain = new JokesDataBase().getAllData();
        List<Fragment> fragments = sOpen.getSupportFragmentManager().getFragments();
        if (fragments == null) return;
        for (Fragment fragment : fragments) {
            // Pages that are not created yet, or are already torn down, have no view for updateUi
            // to draw into, so they are skipped.
            if (fragment == null || fragment.getView() == null) continue;
            // Tab1 reloads its own joke data before redrawing; Tab5 is not refreshed here.
            if (fragment instanceof Tab1) {
                ((Tab1) fragment).upDateJokeData();
                ((Tab1) fragment).updateUi();
            } else if (fragment instanceof Tab2) {
                ((Tab2) fragment).updateUi();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_feedback) {
            // The dialog goes on the platform fragment manager, not the support one, under the tag
            // "feedback".
            new Dialog().show(getFragmentManager(), "feedback");
            return true;
        }
        if (item.getItemId() == R.id.menu_send_message) {
            startActivity(new Intent(this, SendMessage.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The state adapter drops off-screen page fragments and keeps their saved state, so getItem
     * builds a new fragment each time a page is recreated; any position past 1 gets Tab5.
     */
    private static class PagesAdapter extends FragmentStatePagerAdapter {

        PagesAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) return new Tab1().newInstance();
            if (position == 1) return new Tab2();
            return new Tab5();
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}
