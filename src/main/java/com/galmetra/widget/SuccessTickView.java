/*
 * Draws a white check mark as two rounded bars on a canvas rotated 45 degrees about the view
 * centre, and animates it in. playTickAnimation's transformation writes tickWidth, tickOffset and
 * drawingLeft and then invalidates, and draw reads them. drawingLeft chooses whether the short bar
 * grows outward from x 0 or hangs from its joint with the long bar.
 */
package com.galmetra.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.daldania.ad.R;
import com.galmetra.App;

public class SuccessTickView extends View{
	/**
	 * Declared before the dp fields because initializers run in textual order, so their toPx calls
	 * see -1 and load the real density.
	 */
	public float density = -1F;
	public final float cornerRadius = toPx(1.2F);
	public final float barThickness = toPx(2.0F);
	public final float shortLeg = toPx(15.0F);
	public final float baseY = toPx(25.0F);
	public final float midLength = toPx(3.3F);
	public final float longLength = baseY + toPx(6.7F);
	public Paint paint;
	public float tickWidth;
	public float tickX;
	public float tickOffset;
	public boolean drawingLeft;
	
	public SuccessTickView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SuccessTickView(Context context) {
		super(context);
		init();
	}

	private void init() {
		paint = new Paint();
		paint.setColor(App.getColorValue(R.color.white));
		tickWidth = shortLeg;
		tickOffset = baseY;
		drawingLeft = false;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		int width = getWidth();
		int height = getHeight();
		canvas.rotate(45.0F, width / 2, height / 2);
		// For a 140 by 120 view, i and j are both 100, which places the joint near the middle of
		// the rotated box.
		int i = (int) ((double) height / 1.4000000000000001D);
		int j = (int) ((double) width / 1.2000000000000001D);
		// This is the x of the joint between the two bars; the first animation phase grows the
		// short bar from x 0 up to it.
		tickX = (shortLeg + (float) j) / 2.0F + barThickness - 1.0F;
		RectF rectf = new RectF();
		if (drawingLeft) {
			rectf.left = 0.0F;
			rectf.right = 0.0F + tickWidth;
			rectf.top = (baseY + (float) i) / 2.0F;
			rectf.bottom = rectf.top + barThickness;
		} else {
			rectf.right = (shortLeg + (float) j) / 2.0F + barThickness - 1.0F;
			rectf.left = rectf.right - tickWidth;
			rectf.top = (baseY + (float) i) / 2.0F;
			rectf.bottom = rectf.top + barThickness;
		}
		canvas.drawRoundRect(rectf, cornerRadius, cornerRadius, paint);
		rectf = new RectF();
		rectf.bottom = (baseY + (float) i) / 2.0F + barThickness - 1.0F;
		rectf.left = (shortLeg + (float) j) / 2.0F;
		rectf.right = rectf.left + barThickness;
		rectf.top = rectf.bottom - tickOffset;
		canvas.drawRoundRect(rectf, cornerRadius, cornerRadius, paint);
	}

	/**
	 * Adds 0.5 for rounding: with density 2, 2.0 dp gives 4.5.
	 */
	public float toPx(float dp) {
		if (density == -1F)
			density = getResources().getDisplayMetrics().density;
		return dp * density + 0.5F;
	}
	
	/**
	 * 开始钩的动画
	 */
	public void playTickAnimation() {
		// Zero lengths hide the mark until 0.54 of the 750 ms run, about 405 ms after the 100 ms
		// start offset.
		tickWidth = 0.0F;
		tickOffset = 0.0F;
		invalidate();
		Animation animation = new Animation() {
			@Override
			public void applyTransformation(float interpolatedTime,
					Transformation t) {
				super.applyTransformation(interpolatedTime, t);
				double d = interpolatedTime;
				// From 0.54 to 0.7 the short bar grows, reaching half of tickX at 0.62; the long
				// bar starts growing at 0.65.
				if (0.54 < d && 0.7 >= d) {
					drawingLeft = true;
					tickWidth = tickX
							* ((interpolatedTime - 0.54F) / 0.16F);
					if (0.65 < d)
						tickOffset = longLength
								* ((interpolatedTime - 0.65F) / 0.19F);
					invalidate();
				} else if (0.7 < d
						&& 0.84 >= d) {
					// From 0.7 to 0.84 the short bar retracts toward the joint, floored at
					// midLength, while the long bar reaches longLength.
					drawingLeft = false;
					tickWidth = tickX
							* (1.0F - (interpolatedTime - 0.7F) / 0.14F);
					tickWidth = tickWidth < midLength ? midLength
							: tickWidth;
					tickOffset = longLength
							* ((interpolatedTime - 0.65F) / 0.19F);
					invalidate();
				} else if (0.84 < d
						&& 1.0F >= interpolatedTime) {
					// From 0.84 to 1 the bars settle to shortLeg and baseY, the same lengths init
					// sets.
					drawingLeft = false;
					tickWidth = midLength
							+ (shortLeg + -midLength)
							* ((interpolatedTime - 0.84F) / 0.16F);
					tickOffset = baseY
							+ (longLength + -baseY)
							* (1.0F - (interpolatedTime - 0.84F) / 0.16F);
					invalidate();
				}
			}
		};
		animation.setDuration(750L);
		animation.setStartOffset(100L);
		startAnimation(animation);
	}
}
