package com.norrevik.earnmoneyforyou;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.norrevik.earnmoneyforyou.prefe.Preferences;

import java.util.concurrent.Callable;

/**
 * Shared test steps: the app's static state outlives a test, so each test starts from a first run.
 */
public class TestApp {

    public static void firstRun() {
        // Clears the whole database, so no jokes or feedback from earlier tests remain.
        FirebaseDatabase.getInstance().getReference().setValue(null);
        Preferences.setToken(false);
        // A joke time of 0 lies far in the past, so stored jokes count as old.
        Preferences.setJokeTime(0L);
        FunnyApplication.jokeLoading = false;
    }

    /** Runs the main looper until the condition holds; background work and Glide run on threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // 500 rounds of about 10 ms each give roughly five seconds before it gives up.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(10);
        }
        // This last check fails the test with "timed out".
        assertTrue("timed out", condition.call());
    }

    /** The node's value, read once through the database's own listener. */
    public static DataSnapshot read(String path) {
        final DataSnapshot[] result = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                result[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The listener runs on the main looper, so idling fills the result; the result stays null
        // if it never ran.
        shadowOf(Looper.getMainLooper()).idle();
        return result[0];
    }
}
