package com.velbeno.kuaishou.addfp.android.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.velbeno.kuaishou.addfp.android.util.IdLog;

public final class PrefsStore {
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public PrefsStore(Context context) {
        try {
            preferences = context.getSharedPreferences("", 0);
            editor = preferences.edit();
        } catch (Throwable e) {
            IdLog.error(e);
        }
    }

    public final void storeData(String value) {
        editor.putString("", value);
        editor.commit();
    }

    public final boolean getFlag() {
        return preferences.getBoolean("", true);
    }

    public final String getData() {
        return preferences.getString("", "");
    }

    public final void storeText(String value) {
        editor.putString("", value);
        editor.commit();
    }

    public final String getText() {
        return preferences.getString("", "");
    }
}
