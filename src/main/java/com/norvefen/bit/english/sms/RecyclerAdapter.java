/*
 * Binds a string array to the rows of a RecyclerView, one label per element, and forwards row taps
 * to a single MyClickListener. Each holder registers itself on its row view and reports the tapped
 * position to the listener, which the owning fragment sets after creating the adapter.
 */
package com.norvefen.bit.english.sms;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.DataObjectHolder> {
    /**
     * Kept by reference; getItemCount and each bind read its length and elements at that moment.
     */
    private String[] mDataset;
    private MyClickListener myClickListener;

    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView label;

        public DataObjectHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.tvTitle);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the holder's current position in the list. setOnItemClickListener must have
            // been called before any row is tapped.
            myClickListener.onItemClick(getPosition(), v);

        }
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public RecyclerAdapter(String[] myDataset) {
        mDataset = myDataset;
    }

    @Override
    public RecyclerAdapter.DataObjectHolder onCreateViewHolder(ViewGroup vgroup, int i) {
        View v = LayoutInflater.from(vgroup.getContext())
                .inflate(R.layout.recycler_list_row, vgroup, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(v);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerAdapter.DataObjectHolder holder, int i) {
        // Row i shows element i of the array.
        holder.label.setText(mDataset[i]);

    }

    @Override
    public int getItemCount() {
        return mDataset.length;
    }
}
