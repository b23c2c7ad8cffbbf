/*
 * Static wrapper over one private SharedPreferences file holding four values: a boolean token, an
 * update int, an update text and a joke time. Each getter reopens the file, reads its key with a
 * default and caches the result in a static field. Each setter updates that field and then writes
 * it with a synchronous commit. The context is taken from FunnyApplication when the class loads,
 * so the application instance must exist before any method here is used.
 */
package com.norrevik.earnmoneyforyou.prefe;

import android.content.Context;
import android.content.SharedPreferences;

import com.norrevik.earnmoneyforyou.FunnyApplication;

public class Preferences {
    private static Context context = FunnyApplication.getInstance().getApplicationContext();
    private static SharedPreferences settings;
    private static SharedPreferences.Editor editor;
    /**
     * These static copies hold only the last value read or written in this process. Getters always
     * reload from the file, so the file decides what is returned.
     */
    public static boolean mToken;
    private static int update;
    public static String mUpText="";
    /**
     * Milliseconds since the epoch, as Splash writes from System.currentTimeMillis. The default of
     * 0 makes Splash's 30-minute check fail, so content is loaded.
     */
    public static long sJokeTime = 0L;
    public static final String PREFS_NAME = "5de6888fd433";

    public Preferences() {

    }

    public static boolean getToken() {
        settings = context.getSharedPreferences( PREFS_NAME, Context.MODE_PRIVATE);
        mToken = settings.getBoolean("d733db0c23bac155631", false);
        return mToken;
    }

    public static void setToken(boolean setValue) {
        mToken = setValue;
        settings = context.getSharedPreferences( PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putBoolean("d733db0c23bac155631", mToken);
        // commit blocks the caller until the value is written, so a following read in the same
        // process sees the new value.
        editor.commit();
    }

    public static int isUpdateVersion() {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns 0 when no update value has been saved.
        update = settings.getInt("d733db0c23bc155631", 0);
        return update;
    }

    public static void setUpdate(int setValue) {
        update = setValue;
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putInt("d733db0c23bc155631", update);
        editor.commit();
    }

    public static String getUpdateText() {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns the empty string when no update text has been saved.
        mUpText = settings.getString("dbc155631", "");
        return mUpText;
    }

    public static void setUpdateText(String setValue) {
        mUpText = setValue;
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("dbc155631", mUpText);
        editor.commit();
    }

    public static long getJokeTime() {
        settings = context.getSharedPreferences( PREFS_NAME, Context.MODE_PRIVATE);
        sJokeTime = settings.getLong("dbc155dad631", 0L);
        return sJokeTime;
    }

    public static void setJokeTime(long setValue) {
        sJokeTime = setValue;
        settings = context.getSharedPreferences( PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putLong("dbc155dad631", sJokeTime);
        editor.commit();
    }
}
