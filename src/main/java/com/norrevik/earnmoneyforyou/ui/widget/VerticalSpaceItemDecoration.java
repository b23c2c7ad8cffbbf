/*
 * Sets the spacing around each card of a RecyclerView from integer resources, with one set of
 * values on Lollipop and later and another on older versions. The offsets are raw resource
 * integers, and RecyclerView applies them as pixels.
 */
package com.norrevik.earnmoneyforyou.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norrevik.earnmoneyforyou.FunnyApplication;
import com.norrevik.earnmoneyforyou.R;

/**
 * A class used to set the padding of the recycler view cards
 *
 */

public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private Context context;

    public VerticalSpaceItemDecoration() {
        // The application context lets the decoration be built with no arguments and read
        // resources without any screen's context.
        context = FunnyApplication.getInstance().getApplicationContext();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            outRect.bottom = context.getResources().getInteger(R.integer.card_padding);
            outRect.left = context.getResources().getInteger(R.integer.card_padding);
            outRect.right = context.getResources().getInteger(R.integer.card_padding);

            // Only the first child gets top space; the others keep the zero top that RecyclerView
            // sets before each call.
            if (parent.getChildPosition(view) == 0) {
                outRect.top = context.getResources().getInteger(R.integer.card_padding);
            }

        } else {
            outRect.bottom = context.getResources().getInteger(R.integer.card_padding_top_ne);
            outRect.left = context.getResources().getInteger(R.integer.card_padding_pre);
            outRect.right = context.getResources().getInteger(R.integer.card_padding_pre);

            // Before Lollipop, the first two children get top space, and the last adapter item
            // swaps its bottom for the same value.
            if (parent.getChildPosition(view) < 2) {
                outRect.top = context.getResources().getInteger(R.integer.card_padding_pre_top);
            }

            if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
                outRect.bottom = context.getResources().getInteger(R.integer.card_padding_pre_top);

            }
        }
    }

}
