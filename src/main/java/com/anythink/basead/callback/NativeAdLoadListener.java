package com.anythink.basead.callback;

import com.anythink.basead.model.ErrorInfo;
import com.anythink.basead.format.NativeAdBinder;

/** Told of a native ad's load: its binder, or the error. */
public interface NativeAdLoadListener {
    void onNativeAdLoaded(NativeAdBinder binder);

    void onNativeAdLoadError(ErrorInfo errorInfo);
}
