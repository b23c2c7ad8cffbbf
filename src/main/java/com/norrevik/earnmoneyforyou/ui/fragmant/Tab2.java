/*
 * Shows the text of each joke in MainActivity's shared list as one row of a RecyclerView that is
 * built in code rather than inflated.
 */
package com.norrevik.earnmoneyforyou.ui.fragmant;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrevik.earnmoneyforyou.Data;
import com.norrevik.earnmoneyforyou.adapter.CustomAdapter;
import com.norrevik.earnmoneyforyou.data.Jokes;
import com.norrevik.earnmoneyforyou.ui.actiity.MainActivity;

import java.util.List;

/**
 * "All Jokes": the text of every stored joke, one row each.
 */
public class Tab2 extends BaseFragment implements BaseFragment.newDataCome {

    private RecyclerView mListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mListView = new RecyclerView(getActivity());
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Filled right away, so the list has its rows as soon as the view is returned.
        updateUi();
        return mListView;
    }

    @Override
    public void updateUi() {
        List<Jokes> jokList = MainActivity.joklistFromMain;
        String[] texts = new String[jokList.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = jokList.get(i).getJokeTxt();
        }
        // A new adapter is set on each call, so a redraw after updateList replaces every row; an
        // empty list gives an empty array and no rows.
        mListView.setAdapter(new CustomAdapter(getActivity(), new Data().mainData(texts)));
    }
}
