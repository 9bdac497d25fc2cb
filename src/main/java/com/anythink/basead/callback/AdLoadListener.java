package com.anythink.basead.callback;

import com.anythink.basead.model.ErrorInfo;

/** Told how an own ad's load went: the offer's data arrived, its files are cached, or it failed. */
public interface AdLoadListener {
    void onAdDataLoaded();

    void onAdCacheLoaded();

    void onAdLoadFailed(ErrorInfo errorInfo);
}
