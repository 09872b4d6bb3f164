/*
 * Lists the emotion string array in a RecyclerView and, on a tap, opens Main_Container with the
 * tapped text and a shifted index.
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

public class EmotionFragment extends Fragment implements RecyclerAdapter.MyClickListener {
    private View view;
    private RecyclerView mRecyclerView;
    private RecyclerAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Kept so onItemClick can map a tapped position back to its text.
     */
    private String[] emotion;

    public EmotionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.recycler_adapter, container, false);
        init();
        return view;
    }

    /**
     * Runs after inflation in onCreateView because it reads view; the title update requires the
     * host activity to be MainActivity.
     */
    private void init() {
        emotion = getResources().getStringArray(R.array.emotion);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        mLayoutManager = new LinearLayoutManager(getActivity());

        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new RecyclerAdapter(emotion);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        ((MainActivity)getActivity()).title.setText("Emotion");
    }

    @Override
    public void onItemClick(int position, View v) {
        Intent intent = new Intent(getActivity(), Main_Container.class);
        intent.putExtra("value", emotion[position]);
        // Adds 15 to the row index, so the first row sends 15 and the third sends 17.
        intent.putExtra("position",position+15);
        startActivity(intent);
    }
}
