/*
 * Tests the joke download. putJoke writes a node under jokes, and load calls Utility.loadContent,
 * polls until FunnyApplication.jokeLoading turns false and reads every row back from
 * JokesDataBase. The other tests check that a write and a read of JokesDataBase leave no Cursor
 * unclosed, by catching CloseGuard reports, and that a broadcast to JokeDataReceiver starts the
 * same download.
 */
package com.norrevik.earnmoneyforyou.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.database.FirebaseDatabase;
import com.norrevik.earnmoneyforyou.FunnyApplication;
import com.norrevik.earnmoneyforyou.TestApp;
import com.norrevik.earnmoneyforyou.data.Jokes;
import com.norrevik.earnmoneyforyou.db.JokesDataBase;
import com.norrevik.earnmoneyforyou.prefe.Preferences;
import com.norrevik.earnmoneyforyou.service.JokeDataReceiver;

import dalvik.system.CloseGuard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JokeDownloadTest {

    @Before
    public void setUp() {
        TestApp.firstRun();
    }

    private static void putJoke(String id, String text, String imageUrl) {
        Map<String, Object> joke = new HashMap<>();
        joke.put("jokeId", id);
        joke.put("jokeTxt", text);
        joke.put("jokeImg", imageUrl);
        joke.put("jokeTye", "text");
        joke.put("jokeTextGravity", "center");
        FirebaseDatabase.getInstance().getReference("jokes/" + id).setValue(joke);
    }

    private static List<Jokes> load() throws Exception {
        Utility.loadContent();
        TestApp.waitFor(() -> !FunnyApplication.jokeLoading);
        return new JokesDataBase().getAllData();
    }

    @Test
    public void loadStoresOnlyNewerJokesWithTheirImages() throws Exception {
        putJoke("1", "First", "file:stubs/joke.png");
        // This image path does not exist, so the joke is still stored, but with no image bytes.
        putJoke("2", "Second", "file:stubs/no-such-image.png");
        List<Jokes> stored = load();
        assertEquals(2, stored.size());
        assertEquals("First", stored.get(0).getJokeTxt());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/joke.png")), stored.get(0).getJokByteImg());
        assertEquals("Second", stored.get(1).getJokeTxt());
        assertNull(stored.get(1).getJokByteImg());
        assertTrue(Preferences.getToken());

        // A second load with nothing new must add no rows, so jokes already kept are not stored
        // twice.
        assertEquals(2, load().size());

        // Ids count as numbers: 10 is newer than 2, and a joke without a number id is never stored.
        putJoke("10", "Tenth", null);
        putJoke("x", "No id", null);
        stored = load();
        assertEquals(3, stored.size());
        assertEquals("Tenth", stored.get(2).getJokeTxt());
    }

    @Test
    public void storingAndReadingLeaveNoCursorOpen() throws Exception {
        final List<String> leaks = new ArrayList<>();
        // The previous reporter is kept so the finally block can put it back for later tests.
        CloseGuard.Reporter before = CloseGuard.getReporter();
        CloseGuard.setReporter(new CloseGuard.Reporter() {
            @Override
            public void report(String message, Throwable allocationSite) {
                // Reports come from the finalizer thread, so the list is guarded by its own lock
                // on both sides.
                synchronized (leaks) {
                    // Only guards whose allocation message names a Cursor count, so other unclosed
                    // resources don't fail this test.
                    if (allocationSite.getMessage().contains("Cursor")) leaks.add(allocationSite.getMessage());
                }
            }
        });
        try {
            new JokesDataBase().insertData("First", null, "text", "center", "1");
            new JokesDataBase().getAllData();
            // Several rounds of collection and finalization give an unclosed cursor's finalizer a
            // chance to run and report before the list is checked.
            for (int i = 0; i < 5; i++) {
                System.gc();
                System.runFinalization();
            }
            synchronized (leaks) {
                assertEquals(new ArrayList<String>(), leaks);
            }
        } finally {
            CloseGuard.setReporter(before);
        }
    }

    @Test
    public void syncBroadcastLoadsTheJokes() throws Exception {
        putJoke("1", "First", null);
        Context app = RuntimeEnvironment.getApplication();
        // The explicit intent targets JokeDataReceiver alone; the test then waits on the same
        // loading flag that load() uses.
        app.sendBroadcast(new Intent(app, JokeDataReceiver.class));
        TestApp.waitFor(() -> !FunnyApplication.jokeLoading);
        assertEquals(1, new JokesDataBase().getAllData().size());
    }
}
