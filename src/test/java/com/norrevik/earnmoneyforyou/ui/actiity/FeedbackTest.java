/*
 * Checks that feedback reaches the "feedback" node from the main screen's dialog and from the
 * SendMessage screen, and that it carries the device's e-mail account. setUp adds one account
 * whose name is not an address and one that is, so Utility.getEmail must pick EMAIL. Sent entries
 * are read back through TestApp.read. Screens are driven through Robolectric controllers,
 * including being stopped and recreated within a second of pressing Send.
 */
package com.norrevik.earnmoneyforyou.ui.actiity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.database.DataSnapshot;
import com.norrevik.earnmoneyforyou.R;
import com.norrevik.earnmoneyforyou.TestApp;
import com.norrevik.earnmoneyforyou.data.UserFeed;
import com.norrevik.earnmoneyforyou.ui.fragmant.Dialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private static final String EMAIL = "reader@example.com";

    @Before
    public void setUp() {
        TestApp.firstRun();
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        shadowOf(accounts).addAccount(new Account("Reader", "com.example"));
        shadowOf(accounts).addAccount(new Account(EMAIL, "com.google"));
    }

    private static List<UserFeed> feedback() {
        List<UserFeed> sent = new ArrayList<>();
        DataSnapshot node = TestApp.read("feedback");
        // An empty node has no children and gives an empty list.
        for (DataSnapshot child : node.getChildren()) {
            sent.add(child.getValue(UserFeed.class));
        }
        return sent;
    }

    /** Opens the feedback dialog from the menu, types the text and presses Send. */
    private static View sendFeedback(String text) {
        View form = pressSend(Robolectric.buildActivity(MainActivity.class).setup().get(), text);
        // A full second of looper time lets the dialog's work after Send run, including any
        // delayed steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return form;
    }

    private static View pressSend(MainActivity main, String text) {
        assertTrue(shadowOf(main).clickMenuItem(R.id.menu_feedback));
        // The dialog is added by a pending transaction; running it now lets findFragmentByTag find
        // the dialog and its view.
        main.getFragmentManager().executePendingTransactions();
        View form = ((Dialog) main.getFragmentManager().findFragmentByTag("feedback")).getView();
        ((EditText) form.findViewById(R.id.dialog_edit_text)).setText(text);
        form.findViewById(R.id.dialog_send).performClick();
        return form;
    }

    @Test
    public void feedbackDialogSendsTheText() {
        View form = sendFeedback("Great jokes");
        // After Send, the form layout must be hidden.
        assertEquals(View.GONE, form.findViewById(R.id.feedback_layout).getVisibility());
        List<UserFeed> sent = feedback();
        assertEquals(1, sent.size());
        assertEquals(EMAIL, sent.get(0).email);
        assertEquals("Great jokes", sent.get(0).message);

        // An empty text must not add an entry, so the count stays at one.
        sendFeedback("");
        assertEquals(1, feedback().size());
    }

    @Test
    public void leavingTheScreenWithinTheSecondAfterSendDoesNotCrash() {
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        pressSend(left.get(), "Sent, then home");
        // The screen is paused, saves its state and stops before the second has passed, and the
        // pending work then runs while it is stopped; back on screen, no feedback dialog may
        // remain.
        left.pause().saveInstanceState(new Bundle()).stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        left.start().resume();
        assertNull(left.get().getFragmentManager().findFragmentByTag("feedback"));

        ActivityController<MainActivity> rotated = Robolectric.buildActivity(MainActivity.class).setup();
        pressSend(rotated.get(), "Sent, then rotated");
        // Recreating the screen, as a rotation does, within the same second must still store the
        // second text, which makes two entries.
        rotated.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, feedback().size());
    }

    @Test
    public void sendMessageReturnsToMainWhichSendsIt() {
        SendMessage screen = Robolectric.buildActivity(SendMessage.class).setup().get();
        EditText message = (EditText) screen.findViewById(R.id.submit_message);
        message.setText("Hey");
        screen.findViewById(R.id.submit_button).performClick();
        // "Hey" is refused as empty, and no screen is started.
        assertEquals("Message is Empty", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        message.setText("More jokes please");
        screen.findViewById(R.id.submit_button).performClick();
        assertEquals("Thank for your message/ feedback", ShadowToast.getTextOfLatestToast());
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());

        // Starting the main screen with the returned intent is what stores the message, through
        // its onCreate.
        Robolectric.buildActivity(MainActivity.class, back).setup();
        List<UserFeed> sent = feedback();
        assertEquals(1, sent.size());
        assertEquals("More jokes please", sent.get(0).message);
        assertEquals(EMAIL, sent.get(0).email);
    }

    @Test
    public void backKeyReturnsToMain() {
        SendMessage screen = Robolectric.buildActivity(SendMessage.class).setup().get();
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // Leaving with the back key starts the main screen without a message extra, so nothing is
        // sent.
        assertFalse(back.hasExtra("message"));
    }
}
