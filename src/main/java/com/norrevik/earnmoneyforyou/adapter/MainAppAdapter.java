/*
 * Fills cards with MainAppData entries, showing each entry's logo, title, rating and price. Each
 * bind on Honeycomb or later also plays an entrance animation on the card. Tapping a card shows a
 * progress dialog and passes the entry's download URL to Utility.WebViewClient. updateListItems
 * refills the held list in place and redraws every row, so positions captured at bind time are
 * refreshed.
 */
package com.norrevik.earnmoneyforyou.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norrevik.earnmoneyforyou.R;
import com.norrevik.earnmoneyforyou.data.MainAppData;
import com.norrevik.earnmoneyforyou.utils.Dialogs;
import com.norrevik.earnmoneyforyou.utils.Utility;

import java.util.List;

/**
 * Populates the list view
 */
public class MainAppAdapter extends RecyclerView.Adapter<MainAppAdapter.MyViewHolder> {

    List<MainAppData> data;
    LayoutInflater inflater;
    Context context;

    /**
     * Position of the most recently animated bind; -1 before any, and it stays -1 below Honeycomb
     * because only the animated branches update it.
     */
    int mLastPosition = -1;


    public MainAppAdapter(Context context, List<MainAppData> data) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = inflater.inflate(R.layout.main_list_item, viewGroup, false);
        MyViewHolder holder = new MyViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Integer arithmetic gives 40% of Utility.getWidth(), rounded down; for example, 1080
        // gives 1080*4/10 = 432. Glide then loads the logo as a 432 x 432 square that fades in.
        final int imgSize = Utility.getWidth() * 4 / 10;
        Glide.with(context).load(data.get(position).getAppLogo())
                .crossFade().override(imgSize, imgSize).into(holder.image);
        holder.tv.setText(data.get(position).getTitle());
        // Appending "" turns the rating into text, so setText gets a String whatever type the
        // rating has.
        holder.startTv.setText(data.get(position).getRating() + "");
        holder.appOffer.setText(data.get(position).getPrice());


        // Binding forward, for example positions 0, 1, 2 in turn, takes this branch with a scaleY
        // start of -2.5. Binding 1 again after 2 falls to the else branch, which starts from -4.5.
        // Both branches then set mLastPosition to the bound position.
        if (position > mLastPosition) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                final AnimatorSet setRightOut = new AnimatorSet();
                // The card slides up from three times its measured height, fades from 0 to 1 and
                // grows to full scale; a 200 px card starts 600 px down. A view not yet measured
                // reports 0, so it starts in place.
                setRightOut.playTogether(
                        ObjectAnimator.ofFloat(holder.startApp, "translationY",
                                holder.startApp.getMeasuredHeight() * 3, 0),
                        ObjectAnimator.ofFloat(holder.startApp, "alpha", 0, 1),
                        ObjectAnimator.ofFloat(holder.startApp, "scaleX", 0.5f, 1),
                        ObjectAnimator.ofFloat(holder.startApp, "scaleY", -2.5f, 1.0f)

                );
                // Decelerate makes the card move fast at first and settle slowly into place.
                setRightOut.setInterpolator(new DecelerateInterpolator());
                setRightOut.start();
                mLastPosition = position;
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                final AnimatorSet setRightOut = new AnimatorSet();
                setRightOut.playTogether(
                        ObjectAnimator.ofFloat(holder.startApp, "translationY",
                                holder.startApp.getMeasuredHeight() * 3, 0),
                        ObjectAnimator.ofFloat(holder.startApp, "alpha", 0, 1),
                        ObjectAnimator.ofFloat(holder.startApp, "scaleX", 0.5f, 1),
                        ObjectAnimator.ofFloat(holder.startApp, "scaleY", -4.5f, 1.0f)

                );
                setRightOut.setInterpolator(new DecelerateInterpolator());
                setRightOut.start();
                mLastPosition = position;
            }
        }

        holder.startApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index captured at this bind, so the tap opens the URL of the
                // entry shown in this row.
                Dialogs.showProgressDialog(context);
                Utility.WebViewClient(data.get(position).getAppDownloadUrl(), context);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * tempData must be a different list from data. clear runs first, so passing the held list
     * would empty it before the copy.
     */
    public void updateListItems(List<MainAppData> tempData) {
        data.clear();
        data.addAll(tempData);
        // notifyDataSetChanged rebinds every visible row, which refreshes the positions captured
        // by the click listeners.
        notifyDataSetChanged();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView tv;
        Button buttonDownloadApp;
        LinearLayout linearLayoutOffer;
        LinearLayout linearLayoutdese;

        TextView appOffer;
        TextView startTv;

        CardView startApp;

        /**
         * Only these five views are looked up; each lookup happens once per holder.
         */
        public MyViewHolder(View view) {
            super(view);
            tv = (TextView) view.findViewById(R.id.appname);
            image = (ImageView) view.findViewById(R.id.packagenameicon);
            startApp = (CardView) view.findViewById(R.id.card_view_popular);
            appOffer = (TextView) view.findViewById(R.id.app_offer);
            startTv = (TextView) view.findViewById(R.id.pop_rating_text);
        }
    }

}
