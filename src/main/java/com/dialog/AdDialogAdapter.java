/*
 * Adapts a list of AdData to the exit dialog's grid. Each cell is inflated from
 * R.layout.ad_dialog_item, or reused from a recycled view, and shows the app's name; tapping it
 * passes the app's package to Utils.openStorePage. The list is kept by reference and not copied,
 * so the count and the items always follow the caller's list.
 */
package com.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvefen.bit.admanager.AdData;
import com.norvefen.bit.admanager.Utils;

import bit.two.lib.R;

import java.util.List;

/**
 * Grid cells of the exit dialog: one recommended app each, showing its name; a tap opens its store
 * page.
 */
public class AdDialogAdapter extends BaseAdapter {
    private Activity activity;
    private List<AdData> apps;

    public AdDialogAdapter(Activity activity, List<AdData> apps) {
        this.activity = activity;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell skips inflation and only gets new text and a new listener below.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.ad_dialog_item, parent, false);
        }
        final AdData app = apps.get(position);
        ((TextView) convertView.findViewById(R.id.ad_name)).setText(app.getName());
        // The listener is replaced on every bind, so a recycled cell opens the app now at its
        // position and not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openStorePage(activity, app.getPackageName());
            }
        });
        return convertView;
    }
}
