/*
 * Turns three broadcast actions into status-bar notifications that open MainActivity, each with
 * its own title and text. A notification appears only when the action matches, ignoring case, and
 * Preferences.getToken() is true. The token becomes true after JokesDataBase has stored a joke. A
 * broadcast with a null action or any other action shows nothing.
 */
package com.norrevik.earnmoneyforyou.recever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norrevik.earnmoneyforyou.FunnyApplication;
import com.norrevik.earnmoneyforyou.prefe.Preferences;
import com.norrevik.earnmoneyforyou.ui.actiity.MainActivity;
import com.norrevik.earnmoneyforyou.utils.IntentConstants;

public class AppNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // equalsIgnoreCase is called on the action itself, so a null action has to be ruled out
        // first.
        if (intent.getAction() != null) {
            // Because && short-circuits, the preferences are read only once the action matches.
            if (intent.getAction().equalsIgnoreCase(IntentConstants.NOTIFY_FOR_INSTALL) && Preferences.getToken()) {
                FunnyApplication.getInstance().showStatusBarNotification("You are missing new Funny Messages !",
                        "You have not see many Joke, Go and explore wonderful world of Funny Message.", MainActivity.class, 1001);
            }
        }
        if (intent.getAction() != null) {
            if (intent.getAction().equalsIgnoreCase(IntentConstants.NOTIFY_FOR_NEXT_DAY) && Preferences.getToken()) {
                FunnyApplication.getInstance().showStatusBarNotification("You are Awesome!!!", "You have see many Joke, Go and Check new Joke for you on wonderful world of Funny Message.", MainActivity.class, 1001);
            }
        }
        if (intent.getAction() != null) {
            if (intent.getAction().equalsIgnoreCase(IntentConstants.NOTIFY_FOR_JOKE_ADD) && Preferences.getToken()) {
                FunnyApplication.getInstance().showStatusBarNotification("New Joke Added For You!!!", "New Joke Added for You Come And Check Now.", MainActivity.class, 1001);
            }
        }
    }
}
