/*
 * Displays one joke, its text and an optional image, from the list MainActivity holds in
 * joklistFromMain. newInstance stores the layout to inflate and the joke index current in
 * FunnyApplication in the arguments, so each page keeps its own index. onCreateView reads both and
 * draws the joke. updateUi, from BaseFragment's newDataCome interface, redraws from the stored
 * list.
 */
package com.norrevik.earnmoneyforyou.ui.fragmant;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrevik.earnmoneyforyou.FunnyApplication;
import com.norrevik.earnmoneyforyou.R;
import com.norrevik.earnmoneyforyou.data.Jokes;
import com.norrevik.earnmoneyforyou.ui.actiity.MainActivity;
import com.norrevik.earnmoneyforyou.utils.Utility;

import java.util.List;

public class Tab1 extends BaseFragment implements BaseFragment.newDataCome {

    static final String TAB_KEY = "tabId";
    static final String LAYOUT_ID = "layoutId";
    private static final String TAG = Tab1.class.getSimpleName();
    private static boolean ChangeData = false;
    Context mActivity;
    private Jokes jok;
    private List<Jokes> jokList;
    private ImageView joImg;
    private TextView jotxt;


    /**
     * An instance method that builds a new, separate Tab1; the instance it is called on is not
     * changed.
     */
    public Tab1 newInstance() {
        Tab1 pane = new Tab1();
        Bundle bundle = new Bundle();
        bundle.putInt(LAYOUT_ID, R.layout.tab1);
        bundle.putInt(TAB_KEY, FunnyApplication.getJokIndex());
        pane.setArguments(bundle);
        return pane;

    }


    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        mActivity = activity;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getArguments().getInt(LAYOUT_ID, -1), container, false);

        jokList = MainActivity.joklistFromMain;
        jotxt = (TextView) view.findViewById(R.id.jo_txt);

        joImg = (ImageView) view.findViewById(R.id.jo_img);
        showJokeData();
        return view;
    }

    private void showJokeData() {

        if (jokList.size() > 0) {
            // The modulo wraps the stored index onto the current list: index 7 with 5 jokes shows
            // the joke at position 2. An empty list skips drawing and leaves the layout as
            // inflated.
            jok = jokList.get(getArguments().getInt(TAB_KEY) % jokList.size());
            Log.d(TAG, "joke: at index " + getArguments().getInt(TAB_KEY) + " " + jok.getJokeTxt());
            if (!TextUtils.isEmpty(jok.getJokeTxt()))
                jotxt.setText(jok.getJokeTxt());

            if (jok.getJokByteImg() != null) {
                joImg.setImageBitmap(Utility.getImage(jok.getJokByteImg()));

            }
        }
    }


    public void upDateJokeData() {
        // This only swaps the list reference. Nothing is redrawn until updateUi, or a new view,
        // runs showJokeData.
        ChangeData = true;
        jokList = MainActivity.joklistFromMain;
    }

    @Override
    public void updateUi() {
        showJokeData();
    }
}
