package com.daldania.victory.ad;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.daldania.ad.engine.AggregationEngine;
import com.daldania.ad.listener.OnAggregationListener;
import com.daldania.ad.model.Parameters;
import com.daldania.victory.R;
import com.daldania.victory.config.AdConfig;
import com.daldania.victory.databinding.ActivitySplicingBinding;

/**
 * The "splice" screen that OnAdListener opens when a forced ad of a position fails: it loads that position's
 * ad again into its own banner frame (extras "postion", "style", "ad_type") and closes on the close icon or
 * when that load ends; closing hands back to the listener VictoryAdHelper stored for the position, so the
 * caller's next step runs.
 */
public class SplicingActvity2 extends AppCompatActivity {
    public ActivitySplicingBinding binding;
    public int position;
    public int style;
    public int adType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splicing);
        position = getIntent().getIntExtra("postion", 0);
        style = getIntent().getIntExtra("style", 1);
        adType = getIntent().getIntExtra("ad_type", 0);
        binding.closeIcon.setOnClickListener(v -> finish());
        Parameters parameters = new Parameters(this, position, binding.frameBanner);
        parameters.setOnAggregationListener(new OnAggregationListener() {
            @Override
            public void onAggregationError(Integer position, Integer thirdId) {
                finish();
            }
        });
        AggregationEngine.getOnPlayListener().loadAd(parameters);
    }

    @Override
    public void finish() {
        if (isFinishing()) {
            return;
        }
        super.finish();
        OnAggregationListener listener = AdConfig.getListener(position);
        if (listener != null) {
            listener.onAggregationError(position, adType);
        }
    }
}
