package com.norvefen.bit.admanager;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import bit.two.lib.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Fetches the publisher's recommended-apps list in the background from the list server that the
 * setting R.string.ad_list_url names: a JSON array of objects with the app's "name" and
 * "package". The list goes to the listener on the main thread; when it can't be had, the listener
 * is not called.
 */
public class Fetcher extends AsyncTask<Void, Void, List<AdData>> {
    private String listUrl;
    private FetcherListener listener;

    public Fetcher(Context context, FetcherListener listener) {
        this.listUrl = context.getString(R.string.ad_list_url);
        this.listener = listener;
    }

    @Override
    protected List<AdData> doInBackground(Void... params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(listUrl).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            JSONArray apps = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            List<AdData> output = new ArrayList<>();
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                output.add(new AdData(app.getString("name"), app.getString("package")));
            }
            return output;
        } catch (Exception e) {
            Log.e("Fetcher", "recommended apps list not loaded: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(List<AdData> output) {
        if (output != null) {
            listener.onCompleted(output);
        }
    }
}
