/*
 * Collects static helpers for screen size, number parsing, connectivity, toasts, the device's
 * e-mail account and image decoding, plus two network flows. WebViewClient follows an offer link
 * in a hidden WebView until a store address appears, then hands it to openStore. loadContent reads
 * the jokes node once and downloads each image on a background thread while storing the jokes.
 * Then, on the main thread, it clears FunnyApplication.jokeLoading, hides the loader and refreshes
 * the open main screen.
 */
package com.norrevik.earnmoneyforyou.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.norrevik.earnmoneyforyou.FunnyApplication;
import com.norrevik.earnmoneyforyou.data.Jokes;
import com.norrevik.earnmoneyforyou.db.JokesDataBase;
import com.norrevik.earnmoneyforyou.ui.actiity.MainActivity;
import com.norrevik.earnmoneyforyou.ui.fragmant.BaseFragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Static helpers shared by the screens, and the joke download.
 */
public class Utility {
    private static final String TAG = Utility.class.getSimpleName();

    /**
     * Screen width in pixels.
     */
    public static int getWidth() {
        return FunnyApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The number in the text, or -1 when it is null or not a number.
     */
    public static int toInteger(String text) {
        try {
            // Integer.parseInt neither trims nor accepts overflow, so " 7", "12abc" and
            // "2147483648" all give -1, as does the text "-1" itself.
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as not connected.
        return info != null && info.isConnected();
    }

    public static void showToastWithMsg(String msg) {
        Toast.makeText(FunnyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The first account on the device whose name is an e-mail address, or "" when there is none.
     */
    public static String getEmail(Activity activity) {
        for (Account account : AccountManager.get(activity).getAccounts()) {
            if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) return account.name;
        }
        return "";
    }

    public static Bitmap getImage(byte[] image) {
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }

    /**
     * Follows the offer's url in a WebView that is not shown and hands the first store address on
     * the way to the store, unless the progress dialog was cancelled.
     */
    public static void WebViewClient(String url, final Context context) {
        // A direct store link skips the WebView entirely.
        if (isStoreAddress(url)) {
            openStore(url, context);
            return;
        }
        WebView webView = new WebView(context);
        // JavaScript is on so that script-driven redirects in the chain are followed too.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String address) {
                // Returning false lets the WebView load the address itself and keep following the
                // chain. On a store address the load is stopped, and true tells the WebView not to
                // load it.
                if (!isStoreAddress(address)) return false;
                view.stopLoading();
                openStore(address, context);
                return true;
            }
        });
        webView.loadUrl(url);
    }

    private static boolean isStoreAddress(String url) {
        Uri uri = Uri.parse(url);
        return "market".equals(uri.getScheme()) || "play.google.com".equals(uri.getHost());
    }

    private static void openStore(String address, Context context) {
        // When Dialogs.sIsCanceled is set, the store is not opened and the dialog is left as it
        // is.
        if (Dialogs.sIsCanceled) return;
        Dialogs.dismissDialog();
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
    }

    /**
     * Reads the "jokes" node once and stores the jokes, with their images, that are newer than the
     * stored ones; then closes the loader and refreshes the open main screen.
     */
    public static void loadContent() {
        // The flag turns a second call during a running load into a no-op; it is cleared on the
        // main thread when the load ends or is cancelled.
        if (FunnyApplication.jokeLoading) return;
        FunnyApplication.jokeLoading = true;
        FirebaseDatabase.getInstance().getReference("jokes").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {
                // The listener runs on the main thread and fetchImage does blocking network reads,
                // so the downloads and inserts run on a separate thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JokesDataBase jokesDataBase = new JokesDataBase();
                            for (DataSnapshot data : dataSnapshot.getChildren()) {
                                Jokes jok = data.getValue(Jokes.class);
                                jokesDataBase.insertData(jok.getJokeTxt(), fetchImage(jok.getImgUrl()),
                                        jok.getJokeTye(), jok.getJokeTextGravity(), jok.getJokeId());
                            }
                        } finally {
                            // Posted from finally, so the flag is cleared, the loader hidden and
                            // the list refreshed even when reading or storing a joke throws.
                            // Posting to the main looper keeps these UI calls off the worker
                            // thread.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    FunnyApplication.jokeLoading = false;
                                    BaseFragment.hideDialog();
                                    MainActivity.updateList();
                                }
                            });
                        }
                    }
                }).start();
            }

            @Override
            public void onCancelled(DatabaseError error) {
                FunnyApplication.jokeLoading = false;
                Log.w(TAG, "Failed to read jokes.", error.toException());
            }
        });
    }

    /**
     * The bytes at the url, or null when there is no url or the fetch fails.
     */
    private static byte[] fetchImage(String url) {
        if (TextUtils.isEmpty(url)) return null;
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads in 8 KB chunks until read returns -1 at the end of the stream;
            // try-with-resources closes the stream on every path.
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            Log.w(TAG, "Failed to fetch " + url, e);
            return null;
        }
    }
}
