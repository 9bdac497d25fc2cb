/*
 * Process-wide list of ResourceCallback listeners that download tasks broadcast file results to;
 * loaders add themselves before starting downloads and remove themselves once finished.
 */
package com.anythink.basead.preload;

import com.anythink.basead.model.ErrorInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LoaderRegistry {

    public static final String TAG = "c";

    public static LoaderRegistry instance;

    /**
     * Copy-on-write lets the notify methods iterate without locking while a listener removes
     * itself from inside its own callback.
     */
    public List<ResourceCallback> loaders = new CopyOnWriteArrayList<>();

    public static synchronized LoaderRegistry getInstance() {
        if (instance == null) {
            instance = new LoaderRegistry();
        }
        return instance;
    }

    public final synchronized void removeLoader(ResourceCallback loader) {

        int index = -1;

        int size = loaders.size();
        for (int i = 0; i < size; i++) {
            // Matches by reference, so only the exact instance is removed, and only its first
            // occurrence.
            if (loader == loaders.get(i)) {
                index = i;
                break;
            }
        }

        if (index != -1) {
            loaders.remove(index);
        }
    }

    public final synchronized void addLoader(ResourceCallback loader) {
        loaders.add(loader);
    }

    public final void notifyFileReady(String file) {
        if (loaders != null) {
            // Every listener receives every URL; filtering by URL is left to the listener.
            for (ResourceCallback l : loaders) {
                l.onFileReady(file);
            }
        }
    }

    public final void notifyFileFailed(String file, ErrorInfo errorInfo) {
        if (loaders != null) {
            for (ResourceCallback l : loaders) {
                l.onFileFailed(file, errorInfo);
            }
        }
    }

    public interface ResourceCallback {

        void onFileFailed(String file, ErrorInfo errorInfo);

        void onFileReady(String file);
    }
}
