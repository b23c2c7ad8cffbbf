/*
 * Stores three jokes that share the stub image, opens the main screen and checks its first two
 * pages. On the joke pane it checks the text and image; on the all-jokes list it checks every row
 * and the long-press copy. Each test starts from TestApp.firstRun, and page finds a created page
 * fragment by its type.
 */
package com.norrevik.earnmoneyforyou.ui.fragmant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrevik.earnmoneyforyou.R;
import com.norrevik.earnmoneyforyou.TestApp;
import com.norrevik.earnmoneyforyou.db.JokesDataBase;
import com.norrevik.earnmoneyforyou.ui.actiity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class JokePagesTest {
    private static final String[] TEXTS = {"First joke", "Second joke", "Third joke"};
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestApp.firstRun();
        byte[] image = Files.readAllBytes(Paths.get("stubs/joke.png"));
        JokesDataBase jokes = new JokesDataBase();
        for (int i = 0; i < TEXTS.length; i++) {
            // Ids run "1" to "3" in the order of TEXTS, and every joke shares the same image
            // bytes.
            jokes.insertData(TEXTS[i], image, "text", "center", String.valueOf(i + 1));
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the work posted during setup, so the pages have drawn their content.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        // Fails the test when the pager has not created a page of that type.
        throw new AssertionError("no " + type.getSimpleName() + " page");
    }

    @Test
    public void jokePaneShowsTheJokeAtTheApplicationIndex() {
        Tab1 pane = page(Tab1.class);
        // The index keeps counting across panes; it wraps onto the list.
        int shown = pane.getArguments().getInt(Tab1.TAB_KEY) % TEXTS.length;
        // With a TAB_KEY argument of 4, shown is 4 % 3 = 1, so the pane must show "Second joke".
        assertEquals(TEXTS[shown], ((TextView) pane.getView().findViewById(R.id.jo_txt)).getText().toString());

        ImageView image = (ImageView) pane.getView().findViewById(R.id.jo_img);
        // The bitmap decoded from the stored bytes must keep the stub image's width of 32 pixels.
        assertEquals(32, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void allJokesListsEveryTextAndLongPressCopiesIt() {
        RecyclerView list = (RecyclerView) page(Tab2.class).getView();
        assertEquals(TEXTS.length, list.getAdapter().getItemCount());
        for (int i = 0; i < TEXTS.length; i++) {
            // Rows follow storage order, so row i shows TEXTS[i].
            assertEquals(TEXTS[i], ((TextView) list.findViewHolderForAdapterPosition(i).itemView).getText().toString());
        }
        // Row 1 holds "Second joke", the text the clipboard must hold after the long press.
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        ClipboardManager clipboard = main.getSystemService(ClipboardManager.class);
        assertEquals("Second joke", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }
}
