/*
 * Counterpart of MoreActivity that MoreActivity's helpers target for WebAdFragment when the
 * web_ad_use_alone_process preference is set. It hosts one fragment named by the "class" extra the
 * same way, building it by reflection with the extras as arguments and forwarding onOperat and
 * back presses to it. It extends SwipeBackActivity instead. Its finish sets RESULT_OK on every
 * call, so a caller that started it for result receives RESULT_OK.
 */
package com.galmetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.umeng.analytics.MobclickAgent;
import com.daldania.bingo.R;
import com.galmetra.listener.OperatListener;
import com.galmetra.utils.FragmentUtils;
import com.galmetra.widget.swipeback.app.SwipeBackActivity;

public class MoreAdActivity extends SwipeBackActivity implements OperatListener {
    /**
     * Reloaded from the finish_pid extra on each onOperat call, defaulting to true when the extra
     * is absent.
     */
    public boolean finishPid = true;
    public static final String EXTRA_FINISH_PID = "finish_pid";
    /**
     * The same "class" string as MoreActivity.EXTRA_CLASS, so intents built by MoreActivity's
     * helpers resolve here.
     */
    public static final String EXTRA_CLASS = "class";

    /**
     * An empty class extra leaves the content empty. A non-Fragment class or any construction
     * failure finishes the activity.
     */
    private void openFragmentFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String cz = intent.getStringExtra(EXTRA_CLASS);
            if (!TextUtils.isEmpty(cz)) {
                try {
                    Object fragmentObj = Class.forName(cz).newInstance();
                    if (fragmentObj instanceof Fragment) {
                        Fragment fragment = (Fragment) fragmentObj;
                        Bundle bundle = getIntent().getExtras();
                        if (bundle != null)
                            fragment.setArguments(bundle);
                        FragmentUtils.replaceFragment(this, fragment);
                    } else {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }
            }
        }
    }

    @Override
    public void onOperat(int id, Bundle args) {
        Intent intent = getIntent();
        if (intent != null) {
            String cz = intent.getStringExtra(EXTRA_CLASS);
            // Updated before the class lookup, so it changes even when no fragment is found.
            finishPid = intent.getBooleanExtra(EXTRA_FINISH_PID, true);
            if (!TextUtils.isEmpty(cz)) {
                try {
                    Class<?> clazz = Class.forName(cz);
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(clazz.getSimpleName());
                    if (fragment != null && fragment.isAdded() && fragment instanceof OperatListener) {
                        ((OperatListener) fragment).onOperat(id, args);
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void finish() {
        // The result must be set before super.finish so it is delivered to the caller.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Unlike MoreActivity, no request code triggers a finish here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // With a null intent or an empty class extra, back does nothing. A matching OperatListener
        // fragment receives id 5 instead of the default back handling.
        Intent intent = getIntent();
        if (intent != null) {
            String cz = intent.getStringExtra(EXTRA_CLASS);
            if (TextUtils.isEmpty(cz)) {
                return;
            }
            try {
                Class<?> clazz = Class.forName(cz);
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(clazz.getSimpleName());
                if (fragment != null && fragment.isAdded() && fragment instanceof OperatListener) {
                    ((OperatListener) fragment).onOperat(5, null);
                } else {
                    super.onBackPressed();
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Skipped after recreation so the restored fragment is not duplicated.
        if (savedInstanceState == null) {
            openFragmentFromIntent();
        }

        setupContentView();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        setContentView(R.layout.activity_main);
        // A new intent replaces the fragment with one built from the new extras.
        openFragmentFromIntent();

        setupContentView();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
