/*
 * Shows a list of Infromation items in a RecyclerView, one row per item, with each row's TextView,
 * taken from tab_layout, showing the item's line. The adapter keeps the caller's list by
 * reference, so the row count and contents follow that list. A long press on a row copies its line
 * to the clipboard and shows a "Copied" toast.
 */
package com.norrevik.earnmoneyforyou.adapter;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.norrevik.earnmoneyforyou.Infromation;
import com.norrevik.earnmoneyforyou.R;

import java.util.ArrayList;

public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {
    LayoutInflater inflater;
    Context context;
    ArrayList<Infromation> items;

    public CustomAdapter(Context context, ArrayList<Infromation> items) {
        this.context = context;
        this.items = items;
        // A failure here is only printed and leaves inflater null, and onCreateViewHolder depends
        // on it being set.
        try {
            inflater = LayoutInflater.from(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.tab_layout, parent, false);
        MyViewHolder holder = new MyViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        // The line is captured as final so the listener copies the text bound in this call. The
        // listener is replaced on every bind, so a recycled row never copies a previous item's
        // text.
        final String line = items.get(position).getLine();
        myViewHolder.textView.setText(line);
        // Long press copies the line to the clipboard
        myViewHolder.textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Before Honeycomb (API 11) only the text-based android.text.ClipboardManager
                // exists. From API 11 on, a ClipData is used with the line as both label and
                // content.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(line);
                } else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText(line, line);
                    clipboard.setPrimaryClip(clip);
                }
                Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
                // Returning false leaves the long click unconsumed, so any other long-click
                // handling on the view can still run.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The tvSection lookup happens once per holder rather than on every bind.
            textView = (TextView) itemView.findViewById(R.id.tvSection);
        }


    }

}
