package com.norvefen.bit.admanager;

import java.util.List;

/**
 * Receives the recommended-apps list once Fetcher has it.
 */
public interface FetcherListener {
    void onCompleted(List<AdData> output);
}
