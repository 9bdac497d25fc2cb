/*
 * Builds an image view for a floating ad. Its size comes from the dp width and height in the
 * parameters, and Glide loads the ad image into it. Tapping it opens DorlelinWebActivity with the
 * ad attached as an extra. The static lastParameters tracks the parameters of whichever buoy was
 * created or attached most recently.
 */
package com.daldania.ad.hive;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.daldania.ad.dorlelin.DorlelinWebActivity;
import com.daldania.ad.model.AdData;
import com.daldania.ad.model.Parameters;
import com.daldania.basecommon.utils.DensityUtils;

public class HiveBuoyView {

    public static  Parameters lastParameters;

    public View createBuoyView(Parameters parameters, AdData ad){

        lastParameters = parameters;

        Context context = parameters.parentView.getContext();
        // Converts the parameters' dp sizes to pixels; for example, 60 dp on a density-3 screen
        // becomes 180 px.
        int w = DensityUtils.dpToPx(parameters.width);
        int h = DensityUtils.dpToPx(parameters.height);
        ImageView imgView = new ImageView(context);
        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imgView.setLayoutParams(new ViewGroup.LayoutParams(w, h));
        Glide.with(context).load(ad.image).into(imgView);
        imgView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Re-attaching a view makes its parameters current again, even if another buoy was
                // created since.
                lastParameters = parameters;
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // The field is cleared only if no newer buoy has claimed it, so detaching an old
                // view keeps a newer view's parameters.
                if (lastParameters == parameters) {
                    lastParameters = null;
                }
            }
        });
        imgView.setOnClickListener(v -> {
            Intent intent = new Intent(context, DorlelinWebActivity.class);
            // The receiving activity must read the ad back under this same key.
            intent.putExtra("key_bean",ad);
            context.startActivity(intent);
        });
        return imgView;
    }


}
