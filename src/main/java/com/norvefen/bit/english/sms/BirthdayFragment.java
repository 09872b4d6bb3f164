/*
 * Lists the birthday string array in a RecyclerView and, on a tap, opens Main_Container with the
 * tapped text and its index.
 */
package com.norvefen.bit.english.sms;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BirthdayFragment extends Fragment implements RecyclerAdapter.MyClickListener {
    private View view;
    private RecyclerView mRecyclerView;
    private RecyclerAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Kept so onItemClick can map a tapped position back to its text.
     */
    private String[] birthday;

    public BirthdayFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.recycler_adapter, container, false);
        init();
        return view;
    }

    /**
     * Needs view already inflated, so onCreateView calls it right after inflating; it also sets
     * the host's title, which requires the host to be MainActivity.
     */
    private void init() {

        birthday = getResources().getStringArray(R.array.birthday);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        mLayoutManager = new LinearLayoutManager(getActivity());

        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new RecyclerAdapter(birthday);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        ((MainActivity)getActivity()).title.setText("Birthday");

    }

    @Override
    public void onItemClick(int position, View v) {
        Intent intent = new Intent(getActivity(), Main_Container.class);
        intent.putExtra("value", birthday[position]);
        // The index is sent unshifted, while the sibling list fragments add fixed offsets to
        // theirs before sending.
        intent.putExtra("position",position);
        startActivity(intent);
    }

}
