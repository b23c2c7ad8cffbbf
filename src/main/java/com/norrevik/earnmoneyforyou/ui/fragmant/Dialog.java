/*
 * Shows a feedback form that sends the typed message with the user's email and then closes itself.
 * onCreateView inflates the layout and reads the email. onActivityCreated has to run after it,
 * because it looks up the buttons in that stored root view. Send hides the form, sends only
 * non-empty text and dismisses the dialog a second later; cancel dismisses at once without
 * sending.
 */
package com.norrevik.earnmoneyforyou.ui.fragmant;

import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.norrevik.earnmoneyforyou.FunnyApplication;
import com.norrevik.earnmoneyforyou.R;
import com.norrevik.earnmoneyforyou.utils.Utility;

public class Dialog extends DialogFragment {

    private View root;
    private Button cancel;

    private Button send;
    private EditText sentMessage;
    private String email;


    public Dialog() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_dialog, container, false);
        email = Utility.getEmail(getActivity());
        // Back presses and outside touches cannot close it, so only the two buttons do.
        setCancelable(false);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        cancel = (Button) root.findViewById(R.id.dialog_cancel);
        send = (Button) root.findViewById(R.id.dialog_send);
        sentMessage = (EditText) root.findViewById(R.id.dialog_edit_text);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LinearLayout linearLayout = (LinearLayout) root.findViewById(R.id.feedback_layout);
                // The form is hidden on every tap, even when the message is empty and nothing is
                // sent.
                linearLayout.setVisibility(View.GONE);

                //send the feedback
                if (getActivity() != null && sentMessage.getText().length() > 0) {
                    // The email was read once in onCreateView, so it is the value from when the
                    // dialog opened.
                    FunnyApplication.feedback(email, sentMessage.getText().toString());

                }

                // The dialog closes one second after sending, also when the screen has been left
                // by then; a fragment that has detached meanwhile has nothing left to close.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // dismissAllowingStateLoss avoids the exception a plain dismiss
                                // throws if the activity saved its state during the delay.
                                dismissAllowingStateLoss();
                            }
                        });
                    }
                }, 1000);


            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes immediately, and the typed text is discarded.
                dismiss();
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();

    }
}
