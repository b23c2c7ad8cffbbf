/*
 * Checks the reminder alarms that app start schedules for AppNotificationReceiver: their actions,
 * their delays, and that they raise notification 1001 only once a joke is stored. Each test starts
 * from TestApp.firstRun. Alarms are picked out by the receiver class of their saved intent.
 */
package com.norrevik.earnmoneyforyou;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.norrevik.earnmoneyforyou.db.JokesDataBase;
import com.norrevik.earnmoneyforyou.recever.AppNotificationReceiver;
import com.norrevik.earnmoneyforyou.ui.actiity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private Context app;
    private ShadowAlarmManager alarms;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        TestApp.firstRun();
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf(app.getSystemService(AlarmManager.class));
        notifications = shadowOf(app.getSystemService(NotificationManager.class));
    }

    /** The reminder alarms for AppNotificationReceiver, by action. */
    private Map<String, ScheduledAlarm> reminders() {
        // Keyed by action, so two alarms with the same action keep only the last one seen.
        Map<String, ScheduledAlarm> reminders = new HashMap<>();
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (AppNotificationReceiver.class.getName().equals(intent.getComponent().getClassName())) {
                reminders.put(intent.getAction(), alarm);
            }
        }
        return reminders;
    }

    @Test
    public void startSetsTheTwoReminderAlarms() {
        Map<String, ScheduledAlarm> reminders = reminders();
        assertEquals(2, reminders.size());
        // Robolectric's clock does not move unless the looper is advanced, so the difference is
        // the exact delay: 3,600,000 ms for "for_install" and 86,400,000 ms for "next_day".
        assertEquals(60 * 60 * 1000L, reminders.get("for_install").getTriggerAtMs() - SystemClock.elapsedRealtime());
        assertEquals(24 * 60 * 60 * 1000L, reminders.get("next_day").getTriggerAtMs() - SystemClock.elapsedRealtime());
    }

    @Test
    public void eachReminderNotifiesOnlyOnceJokesAreStored() throws Exception {
        Map<String, ScheduledAlarm> reminders = reminders();
        for (ScheduledAlarm alarm : reminders.values()) {
            // Fired while no joke is stored, so after idling no notification may exist.
            alarm.operation.send();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, notifications.size());

        // A stored joke sets the token and the "joke_added" alarm.
        new JokesDataBase().insertData("A joke", null, "text", "center", "1");
        // Merged into the earlier map, so the two reminders plus the new "joke_added" alarm make
        // three entries.
        reminders.putAll(reminders());
        assertEquals(3, reminders.size());
        for (ScheduledAlarm alarm : reminders.values()) {
            // Cleared before each send, so notification 1001 can only come from the alarm just
            // fired.
            app.getSystemService(NotificationManager.class).cancelAll();
            alarm.operation.send();
            shadowOf(Looper.getMainLooper()).idle();
            Notification notification = notifications.getNotification(1001);
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            // Tapping the notification must open the main screen.
            assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        }
    }
}
