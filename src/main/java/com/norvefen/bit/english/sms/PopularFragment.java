/*
 * Lists the titles from R.array.popular inside MainActivity and opens Main_Container for the
 * tapped one. init builds the RecyclerView with a RecyclerAdapter, registers this fragment for
 * clicks and sets the host toolbar heading, so the host must be MainActivity.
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

public class PopularFragment extends Fragment implements RecyclerAdapter.MyClickListener {
    private View view;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerAdapter mAdapter;
    private String[] popular;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.recycler_adapter, container, false);
        init();
        return view;
    }


    private void init() {
        popular = getResources().getStringArray(R.array.popular);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new RecyclerAdapter(popular);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        ((MainActivity) getActivity()).title.setText("Popular");

    }

    @Override
    public void onItemClick(int position, View v) {
        Intent contain=new Intent(getActivity(),Main_Container.class);
        contain.putExtra("value",popular[position]);
        // The asset number is the row position plus 38, so row 0 opens sms/38.txt and row 2 opens
        // sms/40.txt. The tapped title goes along as the heading.
        contain.putExtra("position",position+38);
        startActivity(contain);

    }
}
