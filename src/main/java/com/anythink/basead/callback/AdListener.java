package com.anythink.basead.callback;

/** Told when an own ad shows (once), is clicked, and (a splash) closes. */
public interface AdListener {
    void onAdShow();

    void onAdClick();

    void onAdClosed();
}
