/*
 * Launch screen that shows a splash image sized to a third of the screen width, then decides when
 * to open MainActivity and whether to start a content load. If a joke has been stored (token
 * true), it opens MainActivity at once when the last recorded load is under 30 minutes old.
 * Otherwise it reloads when online, or opens MainActivity after 300 ms when offline. With no
 * stored joke it needs a connection to start loading and open MainActivity with showLoader set;
 * offline it only shows a toast. The joke time in Preferences is what limits how often loads
 * start.
 */
package com.norrevik.earnmoneyforyou.ui.actiity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.norrevik.earnmoneyforyou.R;
import com.norrevik.earnmoneyforyou.data.Jokes;
import com.norrevik.earnmoneyforyou.prefe.Preferences;
import com.norrevik.earnmoneyforyou.utils.Utility;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.List;

public class Splash extends Activity {
    private String LOG_TAG = Splash.class.getSimpleName();
    LinearLayout pb;
    private DatabaseReference mRef;
    private FirebaseDatabase mDatabase;
    private List<Jokes> mJokeList;
    private DatabaseReference database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        pb = (LinearLayout) findViewById(R.id.pb);
        ImageView splashIV = (ImageView) findViewById(R.id.splash_iv);
        // Example: if Utility.getWidth returns 1080, the image is loaded as a 360 by 360
        // centre-cropped square.
        int splashWidth =  Utility.getWidth() / 3;
        Glide.with(this).load(R.drawable.splash_image).override(splashWidth, splashWidth).centerCrop().into(splashIV);
        if (Preferences.getToken()) {
            // Skip reloading if jokes were fetched within the last 30 minutes
            if ((Preferences.getJokeTime() + 30 * 60 * 1000) > System.currentTimeMillis()) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                if(Utility.isConnected(this)) {
                    // The time is recorded before loading starts, so another launch within 30
                    // minutes will not start a new load even if this one has not finished.
                    Preferences.setJokeTime(System.currentTimeMillis());
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                    Utility.loadContent();
                } else {
                    // Offline with the token set, no load is started. The Handler created here
                    // posts to the main thread, which opens MainActivity after 300 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(Splash.this, MainActivity.class));
                            finish();
                        }
                    }, 300);
                }
            }
        } else {
            if(Utility.isConnected(this)) {
                Utility.loadContent();
                Preferences.setJokeTime(System.currentTimeMillis());
                Intent progIntent = new Intent(this, MainActivity.class);
                // This extra is set only on the first-load path, when no joke has been stored yet.
                progIntent.putExtra("showLoader", true);
                startActivity(progIntent);
                finish();
            } else {
                // Offline with no stored joke, the splash stays on screen and neither MainActivity
                // nor a load is started.
                Toast.makeText(this, "No Internet, Please check", Toast.LENGTH_SHORT).show();
            }
        }
    }


}
