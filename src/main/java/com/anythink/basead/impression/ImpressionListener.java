package com.anythink.basead.impression;

/** Told once when a tracked view has been seen. */
public interface ImpressionListener {
    void onImpression();
}
