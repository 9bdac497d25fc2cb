/*
 * Draws a toggle switch as a rounded track with a sliding rounded thumb. progress (0 unchecked, 1
 * checked) drives the track colours, the shrinking white inner area and the thumb's position.
 * thumbScale, together with checkingOn and checkingOff, stretches the thumb toward the side it
 * will move to. Touches and setChecked start ValueAnimators that write these fields and
 * invalidate, so onDraw only reads them. For an animated change, checked and the change listener
 * are updated while the animators are being built, before any of them plays.
 */
package com.galmetra.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.galmetra.bwguesssong.R;
import com.galmetra.control.util.UnitUtils;

public class SwitchView extends View implements View.OnClickListener{
	
	public Paint paint;
	public float strokeWidth;
	public float unCheckWidth;
	public int strokeColor;
	public int fillColor;
	public int checkColor;
	public int unCheckColor;
	public float progress;
	public boolean checked;
	public float thumbScale;
	public boolean checkingOn;
	public boolean checkingOff;
	public OnCheckedChangeListener checkedChangeListener;
	
	/**
	 * 单击监听
	 */
	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * 选中状态变化监听
	 */
	public interface OnCheckedChangeListener {
		void onCheckedChanged(SwitchView s, boolean isChecked);
	}
	
	public SwitchView(Context context) {
		this(context, null);
	}
	
	public SwitchView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public SwitchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Setting a click listener makes the view clickable, so super.onTouchEvent keeps handling
		// the gesture and ACTION_UP arrives after ACTION_DOWN.
		setOnClickListener(this);
		
		//自定义属性的名称
		TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.SwitchView);
		
		
		// When an attribute is not set, widths fall back to 2 dp and colours to gray, white and
		// green.
		float strokeWidath = obtainStyledAttributes.getDimension(R.styleable.SwitchView_strokeWidth, UnitUtils.dp2px(context, 2.0F));
		setStrokeWidth(strokeWidath);
		
		int strokeColor = obtainStyledAttributes.getColor(R.styleable.SwitchView_strokeColor, Color.GRAY);
		setStrokeColor(strokeColor);
		
		int fillColor = obtainStyledAttributes.getColor(R.styleable.SwitchView_fillColor, Color.WHITE);
		setFillColor(fillColor);
		
		float unCheckWidth = obtainStyledAttributes.getDimension(R.styleable.SwitchView_unCheckWidth,UnitUtils.dp2px(context, 2.0F));
		setUnCheckWidth(unCheckWidth);
		
		int unCheckColor = obtainStyledAttributes.getColor(R.styleable.SwitchView_unCheckColor,Color.GRAY);
		setUnCheckColor(unCheckColor);
		
		int checkColor = obtainStyledAttributes.getColor(R.styleable.SwitchView_checkColor, Color.GREEN);
		setCheckColor(checkColor);
		
		obtainStyledAttributes.recycle();
		
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		int w = getWidth();
		int h = getHeight();
		
		// This is the corner radius that gives a pill shape; for a 100 by 50 view r is 25.
		int r = Math.min(w, h) / 2;
		
		paint.setColor(blendColor(strokeColor, checkColor));
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		//画边框
		RectF rf = new RectF(strokeWidth, strokeWidth, w - strokeWidth, h - strokeWidth);
		canvas.drawRoundRect(rf, (float)r - strokeWidth, (float)r - strokeWidth, paint);
		
		//画填充
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(this.blendColor(fillColor, checkColor));
		// This inset closes the white area: with w 100 and strokeWidth 2, progressX is 24 at
		// progress 0.5 and 48 at 1, where the white rect collapses to zero width.
		float progressX = (w - strokeWidth * 2) / 2 * progress;
		float progressY = (h - strokeWidth * 2) / 2 * progress;
		rf = new RectF(strokeWidth, strokeWidth, w - strokeWidth, h - strokeWidth);
		canvas.drawRoundRect(rf, r, r, paint);
		
		//画内部白色区域，随进度收缩
		paint.setColor(Color.WHITE);
		rf = new RectF(strokeWidth + progressX, strokeWidth + progressY, w - strokeWidth - progressX, h - strokeWidth - progressY);
		canvas.drawRoundRect(rf, r, r, paint);
		paint.setColor(blendColor(unCheckColor, Color.WHITE));
		paint.setStrokeWidth(unCheckWidth);
		paint.setStyle(Paint.Style.FILL);
		
		// In the 100 by 50 example with unCheckWidth 2, unCheckLine is 3, unCheckRadius is 22 and
		// a full stretch adds 11 px.
		float unCheckLine = strokeWidth + unCheckWidth / 2F;
		float unCheckRadius = r - unCheckLine;
		float thumbStep = unCheckRadius / 2 * thumbScale;
		
		// As progress goes from 0 to 1, the left edge moves from unCheckLine to w/2 and the right
		// edge from w/2 to w - unCheckLine. A stretch extends the right edge when turning on and
		// the left edge when turning off.
		rf = new RectF(unCheckLine - unCheckLine * progress + (float)(w / 2) * progress + (checkingOff ? -thumbStep : 0), 
				unCheckLine, 
				(float)(w/2) - unCheckLine * progress + (float)(w / 2) * progress + (checkingOn ? thumbStep : 0), 
				h - unCheckLine);
		
		canvas.drawRoundRect(rf, unCheckRadius, unCheckRadius, paint);
	}
	
	private ValueAnimator createToggleAnimator(final boolean on) {
		ValueAnimator va = ObjectAnimator.ofFloat(1f);
		va.setInterpolator(new AccelerateDecelerateInterpolator());
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				thumbScale = animation.getAnimatedFraction();
				thumbScale = on ? thumbScale : 1f - thumbScale;
				invalidate();
			}
		});
		va.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// The flags are cleared only after a shrink finishes, so the stretched edge stays
				// selected while it retracts.
				if (!on) {
					checkingOff = checkingOn = false;
				}
			}
		});
		va.setDuration(200);
		return va;
	}
	
	private ValueAnimator createAnimator(final boolean on, long duration) {
		// checked is set and the listener is called immediately, before the returned animator is
		// started; the listener fires even when the value did not change.
		checked = on;
		ValueAnimator va = ObjectAnimator.ofFloat(1f);
		va.setInterpolator(new AccelerateDecelerateInterpolator());
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				progress = animation.getAnimatedFraction();
				// Each run starts from the opposite end, 0 to 1 when checking and 1 to 0 when
				// unchecking, wherever progress was before.
				progress = on ? progress : 1f - progress;
				
				invalidate();
			}
		});
		va.setDuration(duration);
		
		if (checkedChangeListener != null) {
			checkedChangeListener.onCheckedChanged(this, on);
		}
		return va;
	}
	
	/**
	 * Each byte is interpolated in place by progress. The top byte is read with an unsigned
	 * shift, and shifting back by 24 restores it. For example, 0xFF888888 to 0xFF00FF00 at 0.5
	 * gives 0xFF44C344.
	 */
	public int blendColor(int fromColor, int toColor) {
		int alpha = fromColor >>> 24;
		int red = fromColor >> 16 & 0xFF;
		int green = fromColor >> 8 & 0xFF;
		int blue = fromColor & 0xFF;

		int toAlpha = toColor >>> 24;
		int toRed = toColor >> 16 & 0xFF;
		int toGreen = toColor >> 8 & 0xFF;
		int toBlue = toColor & 0xFF;

		// The components are scaled by the progress field, not a parameter, so progress 0 returns
		// fromColor and progress 1 returns toColor.
		blue = blue + (int) ((toBlue - blue) * progress);
		alpha = alpha + (int) ((toAlpha - alpha) * progress);
		red = red + (int) ((toRed - red) * progress);
		green = green + (int) ((toGreen - green) * progress);

		// Each interpolated component stays between its two byte values, so the shifted components
		// never overlap when OR-ed.
		return blue | alpha << 24 | red << 16 | green << 8;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int w = getWidth();
		int h = getHeight();
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			// On press, exactly one flag is set here, so the toggle animator below always
			// stretches.
			if (!checked) {
				checkingOn = true;
				checkingOff = false;
			} else {
				checkingOn = false;
				checkingOff = true;
			}
			createToggleAnimator(checkingOn || checkingOff).start();
		}
		break;
		case MotionEvent.ACTION_UP:
			// On release, the state toggles wherever the finger is lifted, running the full
			// stretch, move and shrink sequence.
			setChecked(!checked);
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture only retracts the stretch and leaves checked unchanged.
			createToggleAnimator(false).start();
			break;
		}

		return super.onTouchEvent(event);
	}
	
	/**
	 * 设置边框颜色
	 */
	public void setStrokeColor(int strokeColor) {
		this.strokeColor = strokeColor;
		invalidate();
	}
	
	/**
	 * 设置填充颜色
	 */
	public void setFillColor(int fillColor) {
		this.fillColor = fillColor;
		invalidate();
	}
	
	/**
	 * 设置线条的宽
	 */
	public void setStrokeWidth(float strokeWidath) {
		this.strokeWidth = strokeWidath;
		invalidate();
	}
	
	/**
	 * 设置打勾颜色
	 */
	public void setCheckColor(int checkColor) {
		this.checkColor = checkColor;
		invalidate();
	}
	
	/**
	 * 设置不打勾的宽度
	 */
	public void setUnCheckWidth(float unCheckWidth) {
		this.unCheckWidth = unCheckWidth;
		invalidate();
	}
	
	/**
	 * 设置不打勾的颜色
	 */
	public void setUnCheckColor(int unCheckColor) {
		this.unCheckColor = unCheckColor;
		invalidate();
	}
	
	/**
	 * 设置是否选中
	 */
	public void setChecked(boolean checked) {
		setCheckedWithAnimation(checked, true);
	}
	
	public void setCheckedWithAnimation(boolean checked, boolean animation) {
		if (animation) {
			ValueAnimator stretchAnimator = createToggleAnimator(true);
			// This is built before the set starts, so checked and the listener already hold the
			// new value while the thumb is still stretching.
			ValueAnimator moveAnimator = createAnimator(checked, 200);
			ValueAnimator shrinkAnimator = createToggleAnimator(false);
			AnimatorSet set = new AnimatorSet();
			// moveAnimator and shrinkAnimator both start after stretchAnimator ends and run together.
			set.play(stretchAnimator).before(moveAnimator).before(shrinkAnimator);
			set.start();
		} else {
			// With zero duration, progress ends at once at its final value and there is no
			// stretch.
			createAnimator(checked, 0).start();
		}
	}
	
	public void toggle() {
		setChecked(!checked);
	}
	
	public boolean isChecked() {
		return checked;
	}
	
	/**
	 * 设置监听器
	 */
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.checkedChangeListener = listener;
	}

	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		// The listener passed in is ignored and this view stays its own click listener, so outside
		// code observes changes through setOnCheckedChangeListener.
		super.setOnClickListener(this);
	}

}
