package com.daldania.mylock;

import android.app.Activity;
import android.os.Bundle;

/** The lock process's empty activity; instance is the live one, if any. */
public class EmptyActivity extends Activity {
    public static EmptyActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void onDestroy() {
        if (instance == this) instance = null;
        super.onDestroy();
    }
}
