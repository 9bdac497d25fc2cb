package com.daldania.victory.vitro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.daldania.ad.listener.OnAggregationListener;
import com.daldania.lock.manager.BackEngine;
import com.daldania.victory.config.CleanConfig;
import com.daldania.victory.helper.VictoryAdHelper;
import com.daldania.victory.vitro.cache.VitroCache;
import com.daldania.victory.vitro.hk.AutoCleanView;
import com.daldania.victory.vitro.hk.SceneGuidanceView;

/**
 * The home-key popup host: type 1 the auto-clean animation (timers from HkInfo, which VitroHelper keeps in
 * CleanConfig.scanProgress / apkCleanCount) and its end screen, type 2 the scene guidance of a scene type,
 * type 3 the preloaded interstitial of position 22; the screen closes when its content ends. A shown auto-clean
 * counts against the home-key limits (VitroCache.markAutoShown); a scene counts itself when shown.
 */
public class VitroHomeKeyActivity extends AppCompatActivity {
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_INDEX = "index";
    private SceneGuidanceView scene;

    public static void launch(Context context, int type, int sceneIndex) {
        Intent intent = new Intent(context, VitroHomeKeyActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_INDEX, sceneIndex);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        BackEngine.getListener().startActivity(context, intent);
    }

    public static void startHomeKey(Context context, int type, int index) {
        launch(context, type, index);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra(EXTRA_TYPE, 1);
        if (type == 1) {
            AutoCleanView view = new AutoCleanView(this);
            setContentView(view);
            VitroCache.markAutoShown();
            view.startClean(this, CleanConfig.scanProgress, CleanConfig.apkCleanCount,
                    (cancled, cleanType, value, preload) -> view.startEnd(this, cleanType, null));
        } else if (type == 2) {
            scene = new SceneGuidanceView(this);
            setContentView(scene);
            scene.setOnEndListener(endType -> finish());
            scene.showScene(getIntent().getIntExtra(EXTRA_INDEX, 0));
        } else {
            VictoryAdHelper.loadAdPos22(this, false, new OnAggregationListener() {
                @Override
                public void onAdStatus(Integer status) {
                    finish();
                }

                @Override
                public void onAggregationError(Integer position, Integer thirdId) {
                    finish();
                }
            });
        }
    }

    /** The scene's own buttons end it (dismissed, then onEnd); leaving it by back goes through its exit ad. */
    @Override
    public void onBackPressed() {
        if (scene != null) {
            scene.finishWithAd(this);
        } else {
            super.onBackPressed();
        }
    }
}
