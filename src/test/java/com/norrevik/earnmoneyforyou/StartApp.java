/*
 * Walks the app's screens starting from the launcher intent. Each screen is built and set up, then
 * left until the joke load ends and delayed work settles, and its visible text is printed. The
 * activity that screen started becomes the next screen, and the walk stops when a screen starts
 * nothing.
 */
package com.norrevik.earnmoneyforyou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Starts the app as its launcher does and prints what each screen shows; not a test (README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // A screen that starts a download must finish it before its views are read; waitFor
            // fails the run after 500 tries.
            TestApp.waitFor(() -> !FunnyApplication.jokeLoading);
            settle();
            System.out.println("== " + screen.getSimpleName());
            print(activity.getWindow().getDecorView());
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void settle() {
        // Half a second of main-looper time lets posted and delayed main-thread work run before
        // the views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void print(View view) {
        // A hidden view hides its whole subtree, so nothing under it is printed.
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            PagerAdapter pages = pager.getAdapter();
            for (int i = 0; i < pages.getCount(); i++) {
                // A pager only keeps the pages near the current one, so each page is made current
                // before its fragment is fetched; instantiateItem then returns that page's
                // fragment.
                pager.setCurrentItem(i, false);
                settle();
                System.out.println("-- page " + pages.getPageTitle(i));
                print(((Fragment) pages.instantiateItem(pager, i)).getView());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
