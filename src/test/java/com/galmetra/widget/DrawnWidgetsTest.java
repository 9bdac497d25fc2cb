package com.galmetra.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The self-drawn widgets: where the centred icons go and how many dashboard ticks light up. */
@RunWith(RobolectricTestRunner.class)
public class DrawnWidgetsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void centredTopIconWithoutTextStaysInsideTheView() {
        CenterTextView view = new CenterTextView(context);
        view.setDrawableMode(CenterTextView.MODE_CENTER);
        GradientDrawable icon = new GradientDrawable();
        icon.setSize(20, 20);
        view.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        view.setText("");
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        view.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        assertTrue(icon.getBounds().toShortString(), icon.getBounds().top >= 0);
    }

    @Test
    public void animatedValueLightsTicksAgainstTheGivenMaximum() {
        DashboardView dashboard = new DashboardView(context);
        dashboard.animateValue(3000, 12000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(3000 * dashboard.tickCount / 12000, dashboard.activeTickCount);
    }
}
