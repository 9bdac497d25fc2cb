package com.anythink.core.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.anythink.core.api.ATGDPRAuthCallback;
import com.anythink.core.common.setting.ConsentManager;

/**
 * The consent page: the user allows personalised data (level 0) or not (level 1); the choice is
 * stored and handed to the waiting callback.
 */
public class AnyThinkGdprAuthActivity extends Activity {

    public static ATGDPRAuthCallback authCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResources().getIdentifier("anythink_gdpr_auth", "layout", getPackageName()));
        findViewById(getResources().getIdentifier("anythink_gdpr_agree", "id", getPackageName())).setOnClickListener(v -> choose(0));
        findViewById(getResources().getIdentifier("anythink_gdpr_reject", "id", getPackageName())).setOnClickListener(v -> choose(1));
    }

    private void choose(int level) {
        ConsentManager.getInstance(this).setUploadDataLevel(level);
        if (authCallback != null) {
            authCallback.onAuthResult(level);
            authCallback = null;
        }
        finish();
    }
}
