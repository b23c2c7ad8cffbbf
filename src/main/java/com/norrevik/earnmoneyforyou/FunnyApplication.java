/*
 * Sets up process-wide services when the app starts: Stetho debugging, Fabric with Crashlytics and
 * Answers, and the Firebase database and analytics handles. It then schedules the install and
 * next-day reminder alarms. The instance, the database handle, a joke counter and a loading flag
 * are kept in static fields, so other code reaches them through the static methods. The other
 * methods schedule one-shot alarms that are broadcast to AppNotificationReceiver, told apart by
 * action, or to JokeDataReceiver. They also post a status-bar notification that opens a given
 * activity and vibrates. feedback stores a message under "feedback" in the Firebase database.
 */
package com.norrevik.earnmoneyforyou;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.norrevik.earnmoneyforyou.data.UserFeed;
import com.norrevik.earnmoneyforyou.recever.AppNotificationReceiver;
import com.norrevik.earnmoneyforyou.service.JokeDataReceiver;
import com.norrevik.earnmoneyforyou.utils.IntentConstants;
import com.facebook.stetho.Stetho;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import io.fabric.sdk.android.Fabric;

public class FunnyApplication extends Application {

	public static final String TAG = FunnyApplication.class
			.getSimpleName();

	/**
	 * Assigned in onCreate and returned by getInstance, so it is null until the Application's
	 * onCreate has run.
	 */
	private static FunnyApplication mInstance;
	private FirebaseAnalytics mFirebaseAnalytics;
	/**
	 * Static so the static feedback method can reach it; it is assigned in onCreate, so feedback
	 * depends on onCreate having run first.
	 */
	private static FirebaseDatabase mDatabase ;

	private static DatabaseReference mRef;
	/**
	 * Counter handed out by getJokIndex; it lives only in memory, so it restarts at 0 with each
	 * new process.
	 */
	private static int jokeIndex = 0;

	public static boolean jokeLoading = false;

	@Override
	public void onCreate() {
		super.onCreate();
		Stetho.initializeWithDefaults(this);
		Fabric.with(this, new Crashlytics());
		Fabric.with(this, new Answers());
		mInstance = this;
		mDatabase = FirebaseDatabase.getInstance();

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		// This runs on every process start. Because set() with an equal PendingIntent replaces the
		// pending alarm, each start pushes both reminders out again by their full delays.
		startEarnNotification();
	}

	public static FunnyApplication getInstance() {
		return mInstance;
	}


	public static void feedback(String email, String feed) {
		UserFeed userFeed = new UserFeed();
		userFeed.setEmail(email);
		userFeed.setMessage(feed);
		// push() adds a child under a freshly generated unique key, so each call stores a new
		// entry rather than overwriting earlier feedback.
		mRef = mDatabase.getReference("feedback");
		mRef.push().setValue(userFeed);
	}

	public static int getJokIndex() {
		// Post-increment returns the current value and then advances it, so successive calls
		// return 0, 1, 2 and so on.
		return jokeIndex++;
	}

	public void showStatusBarNotification(String title, String text,
			Class targetClass, int id) {
		// Invoking the default notification service
		Bitmap bm = BitmapFactory.decodeResource(getApplicationContext()
				.getResources(), R.drawable.ic_launcher);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				getApplicationContext()).setContentTitle(title).setContentText(
				text);

		mBuilder.setSmallIcon(R.drawable.ic_launcher);
		mBuilder.setPriority(Notification.PRIORITY_MAX);
		// BigTextStyle lets the expanded notification show the whole text, while the collapsed
		// view shows the single content line.
		mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
		mBuilder.setLargeIcon(bm);
		// Tapping the notification also dismisses it.
		mBuilder.setAutoCancel(true);

		Intent resultIntent = new Intent(getApplicationContext(), targetClass);
		// If the target activity is already in the task, the activities above it are finished and
		// it comes to the front instead of a second copy being stacked.
		resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses any matching PendingIntent for the same
		// target class and updates it rather than creating another.
		PendingIntent resultPendingIntent = PendingIntent.getActivity(
				getApplicationContext(), 0, resultIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(resultPendingIntent);

		NotificationManager mNotificationManager = (NotificationManager) getApplicationContext()
				.getSystemService(NOTIFICATION_SERVICE);

		// Posting with an id that is already showing replaces that notification instead of adding
		// a second one.
		mNotificationManager.notify(id, mBuilder.build());

		// activating device vibration
		vibrate(getApplicationContext());

		// activating led lights
		flashLED(getApplicationContext());
	}

	private void vibrate(final Context context) {
		// The vibration request runs on its own thread, so showStatusBarNotification does not wait
		// on it; 700 ms is the vibration length.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Vibrator v = (Vibrator) context
						.getSystemService(Context.VIBRATOR_SERVICE);
				// Vibrate for 700 milliseconds
				v.vibrate(700);

			}
		}).start();

	}

	private void flashLED(Context context) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		notification.ledARGB = Color.rgb(231, 31, 102);
		notification.flags = Notification.FLAG_SHOW_LIGHTS;
		notification.ledOnMS = 500; // LED on time
		notification.ledOffMS = 1500; // LED off time

	}

	/**
	 * Set alarm time for notification
	 */
	public void startEarnNotification() {
		AlarmManager alarmMgr = (AlarmManager) getApplicationContext()
				.getSystemService(Context.ALARM_SERVICE);
		Intent earnIntent = new Intent(getApplicationContext(), AppNotificationReceiver.class);
		Log.d(TAG, "startEarnNotification() called");
		earnIntent.setAction(IntentConstants.NOTIFY_FOR_INSTALL);
		// This shares request code 0 with the next-day alarm, but the different actions make the
		// two PendingIntents distinct, so both alarms stay set. ELAPSED_REALTIME_WAKEUP counts
		// from boot, including sleep, and wakes the device; 60*60*1000 = 3,600,000 ms.
		PendingIntent earnPendIntent = PendingIntent.getBroadcast(getApplicationContext(), 0,
				earnIntent, 0);
		// Start in 1 hour
		alarmMgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()+60*60*1000, earnPendIntent);

		Intent nextDayIntent = new Intent(getApplicationContext(), AppNotificationReceiver.class);
		nextDayIntent.setAction(IntentConstants.NOTIFY_FOR_NEXT_DAY);
		// The delay 24*60*60*1000 = 86,400,000 ms still fits in an int.
		PendingIntent nextDayPendIntent = PendingIntent.getBroadcast(getApplicationContext(), 0,
				nextDayIntent, 0);
		// Start in 24 hours
		alarmMgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()+24*60*60*1000, nextDayPendIntent);
	}

	/**
	 * set alarm time for joke notification
	 */
	public void newJokeNotification() {
		AlarmManager alarmMgr = (AlarmManager) getApplicationContext()
				.getSystemService(Context.ALARM_SERVICE);
		Intent earnIntent = new Intent(getApplicationContext(), AppNotificationReceiver.class);
		earnIntent.setAction(IntentConstants.NOTIFY_FOR_JOKE_ADD);
		// The delay is 15*60*1000 = 900,000 ms. Calling again before it fires replaces the pending
		// alarm, so only the latest call's timer fires.
		PendingIntent earnPendIntent = PendingIntent.getBroadcast(getApplicationContext(), 0,
				earnIntent, 0);
		// Start in 15 minutes
		alarmMgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()+ 15*60*1000, earnPendIntent);
	}

	/**
	 * Set alarm to start joke sync in 24 hours
	 */
	public void jokeSyncAlarm() {
		AlarmManager alarmMgr = (AlarmManager) getApplicationContext()
				.getSystemService(Context.ALARM_SERVICE);
		Intent syncIntent = new Intent(getApplicationContext(), JokeDataReceiver.class);
		// The intent carries no action, so every call builds an equal PendingIntent; that is what
		// lets cancel below find the earlier alarm.
		PendingIntent onSyncData = PendingIntent.getBroadcast(getApplicationContext(),
				0, syncIntent, 0);

		//  Cancel Previous Alarm
		if (alarmMgr != null) {
			// Cancel, then set, leaves exactly one pending sync, 24 hours after the latest call.
			alarmMgr.cancel(onSyncData);
		} else {
			alarmMgr = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
		}
		// Set alarm to run in 24 hours to sync in background
		alarmMgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()+ 24*60*60*1000, onSyncData);
	}
}
