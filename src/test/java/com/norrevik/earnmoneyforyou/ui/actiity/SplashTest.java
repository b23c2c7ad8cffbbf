/*
 * Checks the three ways Splash leaves. With recent jokes it goes straight to the main screen; on a
 * first online run it goes to the main screen with the loader while the load runs; offline it
 * shows a toast and does not navigate. Each test starts from TestApp.firstRun, which means no
 * token, a joke time of 0 and no load in progress.
 */
package com.norrevik.earnmoneyforyou.ui.actiity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.firebase.database.FirebaseDatabase;
import com.norrevik.earnmoneyforyou.FunnyApplication;
import com.norrevik.earnmoneyforyou.TestApp;
import com.norrevik.earnmoneyforyou.db.JokesDataBase;
import com.norrevik.earnmoneyforyou.prefe.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() {
        TestApp.firstRun();
    }

    private static Intent next(Splash splash) {
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void jokesLoadedWithinHalfAnHourGoStraightToMain() {
        Preferences.setToken(true);
        // The jokes count as loaded one minute ago, which is inside the half hour, so no load
        // starts and the loader is not requested.
        Preferences.setJokeTime(System.currentTimeMillis() - 60 * 1000);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent intent = next(splash);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.hasExtra("showLoader"));
        assertFalse(FunnyApplication.jokeLoading);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstRunOnlineLoadsAndShowsTheLoader() throws Exception {
        // The remote node gets one child holding only a jokeId, so its image url is empty,
        // fetchImage returns null without a network read, and one joke is stored.
        FirebaseDatabase.getInstance().getReference("jokes/1/jokeId").setValue("1");
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent intent = next(splash);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("showLoader", false));
        // The load runs on a worker thread; once the flag clears, the inserts and the main-thread
        // wrap-up have both run.
        TestApp.waitFor(() -> !FunnyApplication.jokeLoading);
        assertEquals(1, new JokesDataBase().getAllData().size());
    }

    @Test
    public void firstRunOfflineOnlyWarns() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network makes Utility.isConnected report offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals("No Internet, Please check", ShadowToast.getTextOfLatestToast());
        assertNull(next(splash));
        assertFalse(FunnyApplication.jokeLoading);
    }
}
