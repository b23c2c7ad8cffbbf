/*
 * Keeps one app-wide loading dialog in static fields. showDialog records the context and shows the
 * dialog unless one is already up. hideDialog dismisses it, then calls MainActivity.updateList and
 * updateUi on that recorded context through the newDataCome interface. hideDialog does nothing
 * unless a dialog from showDialog is still showing.
 */
package com.norrevik.earnmoneyforyou.ui.fragmant;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.norrevik.earnmoneyforyou.ui.actiity.MainActivity;

public class BaseFragment extends Fragment {


    static Context context;
    private static ProgressDialog progressDialog;
    private static newDataCome nDC;


    public BaseFragment() {

    }


    public static void showDialog(Context c) {
        context = c;
        try
            {
                if (progressDialog != null && progressDialog.isShowing()) return;

                progressDialog = new ProgressDialog(c);
                progressDialog.setMessage("Loading...");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();

            } catch (Exception e) {
        }
    }


    public static void hideDialog() {
        try
            {
                if (progressDialog == null || !progressDialog.isShowing()) return;
                progressDialog.dismiss();
                MainActivity.updateList();
                // Any exception here, such as a recorded context that does not implement
                // newDataCome, is caught below and ignored.
                nDC = (newDataCome) context;
                nDC.updateUi();
            }
        catch (Exception e)
            {

            }

    }


    public void updateVpager() {

    }



    interface newDataCome {      // interface definition
         void updateUi(); // called once new data has been loaded
    }

}
