/*
 * FrameLayout that sweeps a shimmering gradient band across its children. startShimmer waits for a
 * non-zero width, then builds an endlessly repeating ValueAnimator that moves translateX and
 * invalidates. While animating, dispatchDraw draws the children normally, renders them again into
 * an alpha-only mask bitmap shifted by −translateX, and paints the gradient through that mask at
 * +translateX. The animator, paint and mask bitmap are built lazily and dropped by resetShimmer,
 * so setters that change the look restart a running shimmer to rebuild them.
 */
package com.galmetra.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.galmetra.bwguesssong.R;

public class ShimmerLayout extends FrameLayout {
    public static final int DEFAULT_ANIMATION_DURATION = 1500;
    public static final byte MIN_ANGLE = -45;
    public static final byte DEFAULT_ANGLE = -25;
    public static final byte MAX_ANGLE = 45;
    /**
     * Bounds for maskWidth, the fraction of half the view width that the band covers: above 0, up
     * to 1.
     */
    public static final byte MAX_FRACTION = 1, MIN_FRACTION = 0;
    /**
     * Bounds for gradientCenterWidth, exclusive at both ends.
     */
    public static final byte MIN_GRADIENT_FRACTION = 0, MAX_GRADIENT_FRACTION = 1;
    /**
     * Angle of the mask
     */
    public int angle;
    /**
     * Duration of the animation in milliseconds
     */
    public int animationDuration;
    /**
     * Color of the shimmering underlay
     */
    public int shimmerColor;
    /**
     * When true, the shimmer starts from the constructor and again each time setVisibility makes
     * the view visible.
     */
    public boolean autoStart;
    /**
     * Fraction of half the view width covered by the gradient band.
     */
    public float maskWidth;
    /**
     * Fraction of the gradient length drawn at full shimmer color, centred in the band.
     */
    public float gradientCenterWidth;
    public boolean animationReversed;
    public Bitmap maskBitmap;
    public Rect maskRect;
    public ValueAnimator shimmerAnimator;
    public Paint shimmerPaint;
    /**
     * True from a successful start until resetShimmer. It blocks double starts and selects the
     * masked drawing path in dispatchDraw.
     */
    public boolean animating;
    public Animator.AnimatorListener animatorListener;
    /**
     * Helper canvas used to create a mask bitmap
     */
    public Canvas maskCanvas;

    /**
     * Bitmap that will be used for masking
     */
    public Bitmap cachedMaskBitmap;
    /**
     * Current horizontal shift of the band, written by the animator and read when drawing both the
     * mask and the gradient.
     */
    public int translateX;
    /**
     * Kept so stopShimmer can unregister a start that is still waiting for the first draw.
     */
    public ViewTreeObserver.OnPreDrawListener preDrawListener;

    public ShimmerLayout(Context context) {
        this(context, null);
    }

    public ShimmerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShimmerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroups set the will-not-draw flag by default; this clears it so the view takes a
        // full draw pass.
        setWillNotDraw(false);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ShimmerLayout,
                0, 0);
        try {
            angle = a.getInteger(0, DEFAULT_ANGLE);
            animationDuration = a.getInteger(1,
                    DEFAULT_ANIMATION_DURATION);
            shimmerColor = a.getColor(3,
                    getCompatColor(com.daldania.bingo.R.color.shimmer_color));
            autoStart = a.getBoolean(2, false);
            maskWidth = a.getFloat(5,
                    0.5f);
            gradientCenterWidth = a.getFloat(4,
                    0.1f);
            animationReversed = a.getBoolean(6, false);
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            a.recycle();
        }
        // The setters re-check the values read from XML, so an out-of-range attribute throws
        // IllegalArgumentException from the constructor. Their restart does nothing here because
        // animating is still false.
        setMaskWidth(maskWidth);
        setGradientCenterColorWidth(gradientCenterWidth);
        setShimmerAngle(angle);
        // Width is still 0 during construction, so startShimmer defers itself to the first
        // pre-draw.
        if (autoStart && getVisibility() == VISIBLE) {
            startShimmer();
        }
    }

    private Rect createMaskRect() {
        return new Rect(0, 0, computeMaskWidth(), getHeight());
    }

    private int computeMaskWidth() {
        // Takes the band width (half the view width × maskWidth) divided by cos(angle), plus the
        // sideways spread height × tan(angle) caused by the tilt. For width 400, height 100,
        // maskWidth 0.5 and angle −25: 100/0.906 ≈ 110.3, plus 100 × 0.466 ≈ 46.6, gives 156.
        return (int) (getWidth() / 2 * maskWidth / Math.cos(Math.toRadians(Math.abs(angle))) +
                getHeight() * Math.tan(Math.toRadians(Math.abs(angle))));
    }

    private void releaseMaskBitmap() {
        // The canvas wraps the cached bitmap, so both are dropped together, and recycle frees the
        // pixel memory.
        maskCanvas = null;
        if (cachedMaskBitmap != null) {
            cachedMaskBitmap.recycle();
            cachedMaskBitmap = null;
        }
    }

    /**
     * Keeps the RGB with zero alpha, so the gradient fades to transparent at its ends without a
     * change of hue.
     */
    private int withZeroAlpha(int color) {
        return Color.argb(0, Color.red(color), Color.green(color), Color.blue(color));
    }

    private void createShimmerPaint() {
        // The paint is built once per run; resetShimmer nulls it so the color, angle and widths
        // are read fresh on the next start.
        if (shimmerPaint != null) {
            return;
        }

        int solidColor = withZeroAlpha(shimmerColor);

        // The width is halved as an int before scaling, the same way computeMaskWidth does it.
        float maskRectWidth = getWidth() / 2 * maskWidth;
        float gradientX1 = 0;
        // For angles ≥ 0 the gradient starts at the bottom-left, otherwise at the top-left, and
        // runs the band width along the angle. For example, angle −25 with a band of 100 ends at
        // (90.6, −42.3).
        float gradientY1 = angle >= 0 ? getHeight() : 0;
        float gradientX2 = (float) Math.cos(Math.toRadians(angle)) * maskRectWidth;
        float gradientY2 = gradientY1 + (float) Math.sin(Math.toRadians(angle)) * maskRectWidth;

        Shader gradientShader = new LinearGradient(gradientX1, gradientY1, gradientX2, gradientY2,
                new int[]{solidColor, shimmerColor, shimmerColor, solidColor},
                getGradientColorDistribution(),
                Shader.TileMode.CLAMP);

        // The shader holds the same bitmap that maskCanvas redraws every frame, so later mask
        // updates show through this paint. maskBitmap is non-null here because drawShimmer is
        // reached only after getMaskBitmap returned a bitmap.
        Shader maskShader = new BitmapShader(maskBitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);

        // DST_IN keeps the gradient only where the mask has alpha, so the shimmer appears on the
        // children's drawn pixels and not on the empty background.
        ComposeShader composeShader = new ComposeShader(gradientShader, maskShader, PorterDuff.Mode
                .DST_IN);
        shimmerPaint = new Paint();
        shimmerPaint.setAntiAlias(true);
        shimmerPaint.setDither(true);
        shimmerPaint.setFilterBitmap(true);
        shimmerPaint.setShader(composeShader);
    }

    /**
     * Setters call this so a running shimmer picks up new values; when stopped, new values simply
     * wait for the next start.
     */
    private void restartIfRunning() {
        if (animating) {
            resetShimmer();
            startShimmer();
        }
    }

    private void resetShimmer() {
        // Cancelling and removing update listeners stops the old animator from invalidating.
        // Exceptions are printed and ignored so the rest of the cleanup still runs.
        try {
            if (shimmerAnimator != null) {
                shimmerAnimator.cancel();
                shimmerAnimator.removeAllUpdateListeners();
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }


        shimmerAnimator = null;
        shimmerPaint = null;
        animating = false;
        releaseMaskBitmap();
    }

    /**
     * Stops are [0, (1−c)/2, 1−(1−c)/2, 1]. For c = 0.1 this gives [0, 0.45, 0.55, 1], so full
     * color fills the middle tenth and fades toward each end.
     */
    private float[] getGradientColorDistribution() {
        float COLOR1 = MIN_GRADIENT_FRACTION, COLOR4 = MAX_GRADIENT_FRACTION;
        float COLOR3 = MIN_FRACTION + (MAX_FRACTION - gradientCenterWidth) / 2;
        float COLOR2 = MAX_FRACTION - (MAX_FRACTION - gradientCenterWidth) / 2;
        return new float[]{COLOR1, COLOR3, COLOR2, COLOR4};
    }

    private Bitmap getMaskBitmap() {
        if (cachedMaskBitmap == null) {
            // The bitmap is sized to the mask rectangle, not the whole view. If allocation fails
            // it returns null, and the cache stays empty, so the next frame tries again.
            cachedMaskBitmap = createMaskBitmap(maskRect.width(), getHeight());
        }

        return cachedMaskBitmap;
    }

    private Animator getShimmerAnimation() {
        if (shimmerAnimator != null) {
            return shimmerAnimator;
        }

        // Created on first use from the current width, height and angle.
        if (maskRect == null) {
            maskRect = createMaskRect();
        }
        int translateXAnimationFrom, translateXAnimationTo;

        int xOffset;
        int width = getWidth();

        // The start offset is minus the larger of the view width and the band width, so the band
        // begins fully off the left edge. animationWidth then covers the travel to the right edge.
        // For example, width 400 and band 156 give xOffset −400, values 0 to 800, and translateX
        // from −400 to 400.
        if (getWidth() > maskRect.width()) {
            xOffset = -width;
        } else {
            xOffset = -maskRect.width();

        }

        int animationWidth = width - xOffset;

        // Reversing swaps the endpoints, so the band moves from right to left.
        if (animationReversed) {
            translateXAnimationFrom = animationWidth;
            translateXAnimationTo = 0;
        } else {
            translateXAnimationFrom = 0;
            translateXAnimationTo = animationWidth;
        }

        shimmerAnimator = ValueAnimator.ofInt(translateXAnimationFrom, translateXAnimationTo);
        shimmerAnimator.setDuration(animationDuration);
        // The animation repeats until resetShimmer cancels it.
        shimmerAnimator.setRepeatCount(ValueAnimator.INFINITE);

        final int offset = xOffset;
        final int maskRectWidth = maskRect.width();

        shimmerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                translateX = offset + (int) animation.getAnimatedValue();

                // Skips invalidation while the band lies entirely left of the view. With xOffset
                // −400 and band 156, frames where translateX is below −156 redraw nothing.
                if ((translateX + maskRectWidth) >= 0) {
                    invalidate();
                }
            }
        });

        // The listener is attached only when the animator is built, so it must be set before
        // startShimmer or before a restart.
        if (animatorListener != null) {
            shimmerAnimator.addListener(animatorListener);
        }

        return shimmerAnimator;
    }

    /**
     * Starts the shimmer animation
     */
    public void startShimmer() {
        if (animating) {
            return;
        }

        // Before the first layout the width is 0, so the start waits for the next pre-draw, when
        // the size is known. The listener removes itself first so it fires once, and returning
        // true lets that draw go ahead.
        if (getWidth() == 0) {
            preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    startShimmer();
                    return true;
                }
            };
            getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            return;
        }

        getShimmerAnimation().start();
        animating = true;
    }

    /**
     * Stops the shimmer animation
     */
    public void stopShimmer() {
        // Cancels a deferred start that hasn't fired yet; resetShimmer then drops the animator,
        // paint and mask.
        if (preDrawListener != null) {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
        resetShimmer();
    }


    @Override
    public void dispatchDraw(Canvas canvas) {
        // Draws plainly when not animating or not yet sized, which avoids allocating a zero-sized
        // mask bitmap.
        if (!animating || getWidth() <= 0 || getHeight() <= 0) {
            super.dispatchDraw(canvas);
        } else {
            drawMaskedContent(canvas);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the animator and frees the mask before detaching, so nothing keeps invalidating a
        // view that is off the window.
        resetShimmer();
        super.onDetachedFromWindow();
    }

    /**
     * Sets the direction of animation
     *
     * @param animationReversed true if reversed
     */
    public void setAnimationReversed(boolean animationReversed) {
        this.animationReversed = animationReversed;
        restartIfRunning();
    }

    /**
     * Sets the animator listener of the underlying ValueAnimator
     *
     * @param listener the animator listener
     */
    public void setAnimatorListener(Animator.AnimatorListener listener) {
        this.animatorListener = listener;
    }

    /**
     * @param centerColorWidth the center color width, must be between MIN_GRADIENT_FRACTION and MAX_GRADIENT_FRACTION
     */
    public void setGradientCenterColorWidth(float centerColorWidth) {
        // Both bounds are exclusive, so 0 and 1 are rejected.
        if (centerColorWidth <= MIN_GRADIENT_FRACTION || MAX_GRADIENT_FRACTION <= centerColorWidth) {
            throw new IllegalArgumentException(String.format(
                    "gradientCenterColorWidth value must be higher than %d and less than %d",
                    MIN_GRADIENT_FRACTION, MAX_GRADIENT_FRACTION));
        }

        this.gradientCenterWidth = centerColorWidth;
        restartIfRunning();
    }

    /**
     * @param maskWidth the mask width, must be between MIN_FRACTION and MAX_FRACTION
     */
    public void setMaskWidth(float maskWidth) {
        // The lower bound is exclusive and the upper bound inclusive, so 1 is allowed.
        if (maskWidth <= MIN_FRACTION || MAX_FRACTION < maskWidth) {
            throw new IllegalArgumentException(String.format(
                    "maskWidth value must be higher than %d and less or equal to %d", MIN_FRACTION,
                    MAX_FRACTION));
        }

        this.maskWidth = maskWidth;
        restartIfRunning();
    }

    /**
     * @param angle the angle of the shimmer effect in clockwise direction in degrees
     */
    public void setShimmerAngle(int angle) {
        // Limits the angle to −45 through 45 degrees, which keeps tan and cos moderate in
        // computeMaskWidth.
        if (angle < MIN_ANGLE || MAX_ANGLE < angle) {
            throw new IllegalArgumentException(String.format(
                    "shimmerAngle value must be between %d and %d", MIN_ANGLE, MAX_ANGLE));
        }

        this.angle = angle;
        restartIfRunning();
    }

    /**
     * @param duration the duration of the animation in milliseconds
     */
    public void setShimmerAnimationDuration(int duration) {
        this.animationDuration = duration;
        restartIfRunning();
    }

    /**
     * @param shimmerColor the shimmer color
     */
    public void setShimmerColor(int shimmerColor) {
        this.shimmerColor = shimmerColor;
        restartIfRunning();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding the view always stops and releases the shimmer; showing it restarts only when
        // autoStart is set.
        if (visibility == VISIBLE) {
            if (autoStart) {
                startShimmer();
            }
        } else {
            stopShimmer();
        }
    }

    private void drawShimmer(Canvas destinationCanvas) {
        createShimmerPaint();
        destinationCanvas.save();
        try {
            // Shifts the canvas by translateX and draws the band at its local origin. Any
            // exception is ignored so that restore still balances save.
            destinationCanvas.translate(translateX, 0);
            destinationCanvas.drawRect(maskRect.left, 0, maskRect.width(), maskRect.height(), shimmerPaint);
        }catch (Exception exp){

        }

        destinationCanvas.restore();
    }

    private void drawMaskedContent(Canvas destinationCanvas) {
        // draw unmasked content
        super.dispatchDraw(destinationCanvas);

        // The bitmap comes from the cache each frame. If allocation failed, only the unmasked
        // content is shown for this frame.
        maskBitmap = getMaskBitmap();
        if (maskBitmap == null) {
            return;
        }

        if (maskCanvas == null) {
            // The canvas is bound to the cached bitmap once and reused until releaseMaskBitmap.
            maskCanvas = new Canvas(maskBitmap);
        }

        // draw mask
        maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // The mask is cleared each frame, then the children are drawn shifted by −translateX. This
        // lines the mask up with the band that drawShimmer later draws shifted by +translateX.
        maskCanvas.save();
        maskCanvas.translate(-translateX, 0);
        super.dispatchDraw(maskCanvas);
        maskCanvas.restore();

        // draw shimmering
        drawShimmer(destinationCanvas);


        // discarding the bitmap
        maskBitmap = null;
    }

    /**
     * ALPHA_8 stores one alpha byte per pixel, which is all the mask needs. On OutOfMemoryError it
     * requests garbage collection and returns null.
     */
    private Bitmap createMaskBitmap(int bitmapWidth, int bitmapHeight) {
        Bitmap bitmap = null;
        try {
            bitmap =
                    Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ALPHA_8);
        } catch (OutOfMemoryError e) {
            System.gc();
        }

        return bitmap;
    }

    /**
     * Context.getColor exists from API 23; older versions fall back to Resources.getColor.
     */
    private int getCompatColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getContext().getColor(color);
        } else {
            final Resources res = getResources();
            return res.getColor(color);
        }
    }
}
