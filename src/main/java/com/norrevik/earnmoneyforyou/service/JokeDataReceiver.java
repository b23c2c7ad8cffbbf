/*
 * Broadcast receiver that logs and then calls Utility.loadContent on every broadcast it receives,
 * the same loader Splash calls.
 */
package com.norrevik.earnmoneyforyou.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.norrevik.earnmoneyforyou.utils.Utility;

public class JokeDataReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d("JokeDataReceiver", "onHandleIntent: ");

        Utility.loadContent();
    }

}
