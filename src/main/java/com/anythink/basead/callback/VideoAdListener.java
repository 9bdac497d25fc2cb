package com.anythink.basead.callback;

import com.anythink.basead.model.ErrorInfo;

/** Told of a video ad's show: shown, play start and end, click, close, or why it could not show. */
public interface VideoAdListener {
    void onAdShow();

    void onVideoAdPlayStart();

    void onVideoAdPlayEnd();

    void onAdClick();

    void onAdClosed();

    void onVideoShowFailed(ErrorInfo errorInfo);
}
