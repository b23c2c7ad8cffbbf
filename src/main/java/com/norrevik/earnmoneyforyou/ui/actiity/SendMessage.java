/*
 * Screen where the user types a message and submits it. Text longer than three characters is
 * passed to MainActivity as the "message" extra. FLAG_ACTIVITY_CLEAR_TOP brings an existing
 * MainActivity forward and clears the activities above it. Shorter text only shows a toast. The
 * back key also returns to MainActivity with the same flag instead of the default behaviour.
 */
package com.norrevik.earnmoneyforyou.ui.actiity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.norrevik.earnmoneyforyou.R;
import com.norrevik.earnmoneyforyou.utils.Utility;

public class SendMessage extends AppCompatActivity implements View.OnClickListener{
    EditText submit_message;
    Button submit_button;
    ProgressBar pb;
    String message;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seding_message);
        submit_message = (EditText)findViewById(R.id.submit_message);
        submit_button = (Button) findViewById(R.id.submit_button);
        pb = (ProgressBar) findViewById(R.id.progress);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The listener is attached in onStart, so it is set again each time the screen becomes
        // visible. It relies on onCreate having already found the button.
        submit_button.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for back stops the default back handling from also running after
        // MainActivity is started.
        boolean consumed = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    @Override
    public void onClick(View v) {
        message = submit_message.getText().toString();
        // Example: "abc" has length 3 and is rejected with the empty-message toast, while "abcd"
        // is sent.
        if (message.length() > 3 && message !=null){
            pb.setVisibility(View.GONE);
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("message",message);
            startActivity(intent);
            Utility.showToastWithMsg("Thank for your message/ feedback");
        }else {
            Utility.showToastWithMsg("Message is Empty");
        }

    }
}
