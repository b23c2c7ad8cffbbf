/*
 * Shows the entries under the Firebase node campaigns_list as a two-column card grid, or an
 * empty-state card when the node has no children. onCreateView inflates the layout and gets the
 * database reference, onActivityCreated finds the views and registers a value listener, and
 * onDestroyView removes that listener. Every snapshot hides BaseFragment's shared loading dialog,
 * turns each child into a MainAppData and passes the list to buildPopularAppAdapter. That method
 * creates the adapter on the first non-empty snapshot for a view and only replaces its items
 * afterwards.
 */
package com.norrevik.earnmoneyforyou.ui.fragmant;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norrevik.earnmoneyforyou.R;
import com.norrevik.earnmoneyforyou.adapter.MainAppAdapter;
import com.norrevik.earnmoneyforyou.data.MainAppData;
import com.norrevik.earnmoneyforyou.ui.widget.VerticalSpaceItemDecoration;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class Tab5 extends BaseFragment {

    public static final String TAG = Tab5.class.getSimpleName();


    Context context;
    protected FragmentActivity mActivity;
    List<MainAppData> mMoneyDataList;
    ProgressBar progressBar;
    View root;


    Button emptyCardButton;
    RecyclerView mListView;
    private TextView tv;
    private CardView mEmptyCardView;
    private MainAppAdapter mMainAppAdapter;


    private DatabaseReference mDatabase;
    private MainAppData mainAppData;
    private DatabaseReference myRef;
    private ValueEventListener mListener;

    RefreshReceiver mRefreshReceiver;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the adapter and the grid layout manager that buildPopularAppAdapter creates
        // later.
        context = activity;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.main_screen_fragment, container, false);

        myRef = FirebaseDatabase.getInstance().getReference("campaigns_list");
        mDatabase = FirebaseDatabase.getInstance().getReference();
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mListView = (RecyclerView) root.findViewById(R.id.newApp);
        mEmptyCardView = (CardView) root.findViewById(R.id.main_app_cardView);
        // Both stay hidden until the first snapshot decides between the list and the empty card.
        mEmptyCardView.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        tv = (TextView) getActivity().findViewById(R.id.app_on_device_message);
        // This listener fires on every change to the node until the views are gone.
        mListener = myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // hideDialog acts only if a loading dialog is showing. It then also triggers
                // MainActivity.updateList and updateUi on the context given to showDialog.
                hideDialog();
                getUpdate(dataSnapshot);

            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                hideDialog();
                Log.w(TAG, "Failed to read value.", error.toException());
            }
        });


    }

    @Override
    public void onDestroyView() {
        // Removing the listener first keeps later snapshots from reaching views that are being
        // destroyed. Clearing the adapter makes the next view build and attach a fresh one,
        // instead of updating an adapter bound to the old RecyclerView.
        myRef.removeEventListener(mListener);
        mMainAppAdapter = null;
        super.onDestroyView();
    }


    private void getUpdate(DataSnapshot ds) {
        // A new list is built for each snapshot, so children removed from the node disappear
        // rather than accumulating.
        mMoneyDataList = new ArrayList<>();

        for (DataSnapshot data : ds.getChildren()) {
            mMoneyDataList.add(data.getValue(MainAppData.class));

        }

        //notify adapter here

        buildPopularAppAdapter(mMoneyDataList);

    }



    private void buildPopularAppAdapter(List<MainAppData> mDataList) {
        // A null or empty list, such as a node with no children, hides the grid and shows the
        // empty card.
        if (mDataList != null && mDataList.size() > 0) {
            mListView.setVisibility(View.GONE);
            mEmptyCardView.setVisibility(View.GONE);
            if (mDataList.size() > 0) {
                mListView.setVisibility(View.VISIBLE);
                // The adapter, decoration and layout are set up once per view; later snapshots just
                // replace the items, so decorations do not stack.
                if (mMainAppAdapter != null) {
                    mMainAppAdapter.updateListItems(mDataList);

                } else {

                    mMainAppAdapter = new MainAppAdapter(context, mDataList);

                    mListView.addItemDecoration(new VerticalSpaceItemDecoration());
                    // Two cards per row; the span count is fixed at 2.
                    GridLayoutManager llm = new GridLayoutManager(context, 2);
                    mListView.setLayoutManager(llm);
                    mListView.setItemAnimator(new DefaultItemAnimator());
                    mListView.setAdapter(mMainAppAdapter);

                }

            }

        } else {
            mListView.setVisibility(View.GONE);
            mEmptyCardView.setVisibility(View.VISIBLE);
        }
    }


    class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }


}
