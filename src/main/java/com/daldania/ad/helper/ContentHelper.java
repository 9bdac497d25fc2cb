/*
 * onContentAction does nothing with its type, and getFragment returns null, so callers must handle
 * a missing fragment.
 */
package com.daldania.ad.helper;

import androidx.fragment.app.Fragment;

public class ContentHelper {

    public static final String TAG = "ContentHelper";

    public static void onContentAction(String type){
    }

    public static Fragment getFragment(){
        return null;
    }
}
