/*
 * Keeps one progress dialog in static state shared by all callers: showProgressDialog builds and
 * shows it, its Cancel button records the cancel in sIsCanceled and closes it, and dismissDialog
 * and isShow act on that same instance.
 */
package com.norrevik.earnmoneyforyou.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class Dialogs {
    public static ProgressDialog sProgressDialog = null;
    /**
     * Reset to false on each show and set true only by the Cancel button, so callers can tell a
     * user cancel from a plain dismiss.
     */
    public static boolean sIsCanceled = false;
    public static void showProgressDialog(Context context) {
        try {
            sProgressDialog = new ProgressDialog(context);
            sIsCanceled = false;
            sProgressDialog.setTitle("Opening app in PlayStore");
            sProgressDialog.setMessage("If you are not redirected to PlayStore within 1 minute, tap cancel & try again");
            // Back presses and outside taps cannot close it; only the Cancel button or
            // dismissDialog can.
            sProgressDialog.setCancelable(false);
            sProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sIsCanceled = true;
                    dismissDialog();
                }
            });
            sProgressDialog.show();
        }
        catch (Exception e) {
        }
    }

    public static void dismissDialog() {
        try {
            if (sProgressDialog != null && sProgressDialog.isShowing()) {
                sProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isShow() {
        return sProgressDialog.isShowing();
    }
}
