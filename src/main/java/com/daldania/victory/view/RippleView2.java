/*
 * A RelativeLayout that paints a growing, fading filled circle over its children after its normal
 * drawing. A tap, a long press, or a timer started at construction calls startRipple, which sets
 * the radius and center and raises animating. On each pass, draw advances one frame and reposts an
 * invalidate through the handler after frameRate milliseconds, until currentFrame * frameRate
 * reaches rippleDuration; it then resets the frame state and calls the completion listener. The
 * DOUBLE type also reveals a circular crop of the view's cached drawing during the later part of
 * the ripple. Touches inside an AdapterView item are also passed on as item clicks.
 */
package com.daldania.victory.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.daldania.victory.R;

public class RippleView2 extends RelativeLayout {
     /**
      * Snapshot of the view's drawing cache, taken at the first DOUBLE ripple and reused by later
      * ones while it stays non-null; cropBitmapToCircle reads it.
      */
     public Bitmap cachedBitmap;
     public Boolean centered;
     /**
      * Ripple center; it stays at -1 until the first startRipple sets it.
      */
     public float centerX = -1.0F;
     public float centerY = -1.0F;
     public OnRippleCompleteListener completeListener;
     /**
      * Full radius the ripple grows toward; draw scales it by progress, so the drawn radius is
      * currentRadius * currentFrame * frameRate / rippleDuration.
      */
     public float currentRadius = 0.0F;
     /**
      * Counts draw passes of the current ripple; with frameRate 10 and rippleDuration 400 the
      * ripple ends at frame 40.
      */
     public int currentFrame = 0;
     /**
      * For DOUBLE, -1 until the bitmap phase starts, then the milliseconds left in the ripple at
      * that frame; bitmapFrameCount counts frames since then, and their ratio takes the crop
      * radius from near zero to full.
      */
     public int bitmapStart = -1;
     public int bitmapFrameCount = 0;
     /**
      * Used both as the delay in milliseconds between frames and as the time each frame adds to
      * progress.
      */
     public int frameRate = 10;
     public GestureDetector gestureDetector;
     /**
      * Posted through handler after each frame so that draw runs again.
      */
     public final Runnable invalidateRunnable = new Runnable() {
         @Override
         public void run() {
            RippleView2.this.invalidate();
         }
     };
     public Handler handler;
     public Paint ripplePaint;
     public int ripplePadding;
     public int rippleColor;
     public int rippleDuration = 400;
     public int rippleAlpha = 100;
     public Integer rippleType;
     public ScaleAnimation zoomAnimation;
     public float zoomScale;
     public int zoomDuration;
     public Boolean zooming;
     public int viewWidth;
     public int viewHeight;
     /**
      * Set by startRipple and cleared by draw when the ripple ends; while it is true, startRipple
      * ignores new calls.
      */
     public boolean animating = false;

     /**
      * This constructor has no attributes, so init sets up the view with the default values.
      */
     public RippleView2(Context context) {
          super(context);
          this.init(context, null);
     }

     public RippleView2(Context context, AttributeSet attrs) {
          super(context, attrs);
          this.init(context, attrs);
     }

     public RippleView2(Context context, AttributeSet attrs, int defStyleAttr) {
          super(context, attrs, defStyleAttr);
          this.init(context, attrs);
     }

     /**
      * Does nothing while the view is disabled or a ripple runs. Example for a 200x100 view with
      * padding 10: SIMPLE or DOUBLE gives 200 / 2 - 10 = 90, and RECTANGLE keeps 200 - 10 = 190.
      */
     public void startRipple(float x, float y) {
          if(this.isEnabled() && !this.animating) {
               if(this.zooming.booleanValue()) {
                    this.startAnimation(this.zoomAnimation);
               }

               this.currentRadius = (float)Math.max(this.viewWidth, this.viewHeight);
               if(this.rippleType.intValue() != 2) {
                    this.currentRadius /= 2.0F;
               }

               this.currentRadius -= (float)this.ripplePadding;
               // Only ripples that are not centered and not DOUBLE start at the given point; the
               // others start at the measured center.
               if(!this.centered.booleanValue() && this.rippleType.intValue() != 1) {
                    this.centerX = x;
                    this.centerY = y;
               } else {
                    this.centerX = (float)(this.getMeasuredWidth() / 2);
                    this.centerY = (float)(this.getMeasuredHeight() / 2);
               }

               this.animating = true;
               // The drawing cache enabled in init makes this return a snapshot; it is taken once
               // and kept for later DOUBLE ripples.
               if(this.rippleType.intValue() == 1 && this.cachedBitmap == null) {
                    this.cachedBitmap = this.getDrawingCache(true);
               }

               // Triggers the first frame; draw drives the rest.
               this.invalidate();
          }

     }

     public Boolean getCentered() {
          return this.centered;
     }

     public int getFrameRate() {
          return this.frameRate;
     }

     public int getRippleAlpha() {
          return this.rippleAlpha;
     }

     public int getRippleColor() {
          return this.rippleColor;
     }

     public int getRippleDuration() {
          return this.rippleDuration;
     }

     public int getRipplePadding() {
          return this.ripplePadding;
     }

     /**
      * The stored int is used as an index into the enum values, so it must be 0, 1 or 2 for this
      * lookup to succeed.
      */
     public RippleView2.RippleType getRippleType() {
          return RippleView2.RippleType.values()[this.rippleType.intValue()];
     }

     public int getZoomDuration() {
          return this.zoomDuration;
     }

     public float getZoomScale() {
          return this.zoomScale;
     }

     public Boolean getZooming() {
          return this.zooming;
     }

     /**
      * Every touch goes through onTouchEvent first, so a ripple starts even when a child would
      * take the event; interception itself is left to RelativeLayout.
      */
     @Override
     public boolean onInterceptTouchEvent(MotionEvent ev) {
          this.onTouchEvent(ev);
          return super.onInterceptTouchEvent(ev);
     }

     /**
      * Rebuilt on each size change so the zoom pivots on the new center; zoomScale and
      * zoomDuration set later take effect only at the next size change.
      */
     @Override
     public void onSizeChanged(int w, int h, int oldw, int oldh) {
          super.onSizeChanged(w, h, oldw, oldh);
          this.viewWidth = w;
          this.viewHeight = h;
          this.zoomAnimation = new ScaleAnimation(1.0F, this.zoomScale, 1.0F, this.zoomScale, (float)(w / 2), (float)(h / 2));
          this.zoomAnimation.setDuration((long)this.zoomDuration);
          // Repeat count 1 plays the zoom a second time in repeat mode 2, so one zoom lasts about
          // twice zoomDuration.
          this.zoomAnimation.setRepeatMode(2);
          this.zoomAnimation.setRepeatCount(1);
     }

     /**
      * The detector returns true on a tap's up event because onSingleTapUp returns true, which
      * starts a ripple at the touch and sends an item click; long presses go through onLongPress
      * from init instead.
      */
     @Override
     public boolean onTouchEvent(MotionEvent event) {
          if(this.gestureDetector.onTouchEvent(event)) {
               this.startRippleAt(event);
               this.dispatchAdapterClick(Boolean.valueOf(false));
          }

          return super.onTouchEvent(event);
     }

     /**
      * The background and children are drawn first, so the ripple sits on top of them.
      */
     @Override
     public void draw(Canvas canvas) {
          super.draw(canvas);
          if(this.animating) {
               canvas.save();
               // End test: with rippleDuration 400 and frameRate 10, this branch runs on the 41st
               // pass, when currentFrame is 40.
               if(this.rippleDuration <= this.currentFrame * this.frameRate) {
                    this.animating = false;
                    this.currentFrame = 0;
                    this.bitmapStart = -1;
                    this.bitmapFrameCount = 0;
                    if(Build.VERSION.SDK_INT != 23) {
                         canvas.restore();
                    }

                    // One more invalidate redraws the view without the circle, and then the
                    // listener learns that the ripple ended.
                    this.invalidate();
                    if(this.completeListener != null) {
                         this.completeListener.onRippleComplete(this);
                    }

               } else {
                    // Schedules the next pass after frameRate milliseconds; the animation advances
                    // only as these posts cause redraws.
                    this.handler.postDelayed(this.invalidateRunnable, (long)this.frameRate);
                    if(this.currentFrame == 0) {
                         canvas.save();
                    }

                    // Example: radius 90 at currentFrame 20 of a 400 ms ripple with frameRate 10
                    // gives 90 * 200 / 400 = 45. The alpha used here is the one set at the end of
                    // the previous pass.
                    canvas.drawCircle(this.centerX, this.centerY, this.currentRadius * ((float)(this.currentFrame * this.frameRate) / (float)this.rippleDuration), this.ripplePaint);
                    this.ripplePaint.setColor(Color.parseColor("#ffff4444"));
                    // Applies to DOUBLE only, once progress is above 0.4; with the numbers above,
                    // that is frame 17 (170 / 400).
                    if(this.rippleType.intValue() == 1 && this.cachedBitmap != null && (float)(this.currentFrame * this.frameRate) / (float)this.rippleDuration > 0.4F) {
                         if(this.bitmapStart == -1) {
                              // At frame 17 this gives bitmapStart = 400 - 170 = 230 ms left.
                              this.bitmapStart = this.rippleDuration - this.currentFrame * this.frameRate;
                         }

                         ++this.bitmapFrameCount;
                         // The crop radius reaches the full radius when bitmapFrameCount *
                         // frameRate equals bitmapStart: 23 frames of 10 ms counted from frame 17,
                         // which is the last frame, 39.
                         Bitmap dstBm = this.cropBitmapToCircle((int)(this.currentRadius * ((float)(this.bitmapFrameCount * this.frameRate) / (float)this.bitmapStart)));
                         canvas.drawBitmap(dstBm, 0.0F, 0.0F, this.ripplePaint);
                         // Each frame's crop is a new bitmap, released right after it is drawn.
                         dstBm.recycle();
                    }

                    // setColor also replaces the paint's alpha, so the alpha is set again below.
                    this.ripplePaint.setColor(this.rippleColor);
                    if(this.rippleType.intValue() == 1) {
                         // DOUBLE fades only after 0.6 progress and follows the bitmap-phase
                         // ratio, so the alpha falls to 0 on frame 39; before that it stays at
                         // rippleAlpha.
                         if((float)(this.currentFrame * this.frameRate) / (float)this.rippleDuration > 0.6F) {
                              this.ripplePaint.setAlpha((int)((float)this.rippleAlpha - (float)this.rippleAlpha * ((float)(this.bitmapFrameCount * this.frameRate) / (float)this.bitmapStart)));
                         } else {
                              this.ripplePaint.setAlpha(this.rippleAlpha);
                         }
                    } else {
                         // Other types fade linearly with progress: alpha 100 at frame 20 of 40
                         // becomes 100 - 100 * 0.5 = 50.
                         this.ripplePaint.setAlpha((int)((float)this.rippleAlpha - (float)this.rippleAlpha * ((float)(this.currentFrame * this.frameRate) / (float)this.rippleDuration)));
                    }

                    ++this.currentFrame;
               }
          }

     }

     /**
      * Both forms only forward to startRipple; the float form lets callers start a ripple without
      * a touch event.
      */
     public void startRippleAt(MotionEvent event) {
          this.startRipple(event.getX(), event.getY());
     }
     public void startRippleAt(float x, float y) {
          this.startRipple(x, y);
     }

     public void setCentered(Boolean centered) {
          this.centered = centered;
     }

     public void setFrameRate(int frameRate) {
          this.frameRate = frameRate;
     }

     public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
          this.completeListener = listener;
     }

     public void setRippleAlpha(int rippleAlpha) {
          this.rippleAlpha = rippleAlpha;
     }

     /**
      * Takes a color resource id, not a color value, and resolves it through the resources; draw
      * applies it to the paint on the next frame.
      */
     public void setRippleColor(int rippleColor) {
          this.rippleColor = this.getResources().getColor(rippleColor);
     }

     public void setRippleDuration(int rippleDuration) {
          this.rippleDuration = rippleDuration;
     }

     public void setRipplePadding(int padding) {
          this.ripplePadding = padding;
     }

     /**
      * Stores the ordinal, which startRipple and draw compare against as ints (1 is DOUBLE, 2 is
      * RECTANGLE).
      */
     public void setRippleType(RippleView2.RippleType rippleType) {
          this.rippleType = Integer.valueOf(rippleType.ordinal());
     }

     public void setZoomDuration(int zoomDuration) {
          this.zoomDuration = zoomDuration;
     }

     public void setZoomScale(float zoomScale) {
          this.zoomScale = zoomScale;
     }

     public void setZooming(Boolean zooming) {
          this.zooming = zooming;
     }

     /**
      * Skipped in the layout editor preview, so there the paint, handler, detector and Boolean
      * flags stay null. Each attribute falls back to the field default or to the literal given
      * here.
      */
     private void init(Context context, AttributeSet attrs) {
          if(!this.isInEditMode()) {
               TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.RippleView);
               this.rippleColor = styledAttributes.getColor(R.styleable.RippleView_rv_color, this.getResources().getColor(17170443));
               this.rippleType = Integer.valueOf(styledAttributes.getInt(R.styleable.RippleView_rv_type, RippleView2.RippleType.SIMPLE.ordinal()));
               this.zooming = Boolean.valueOf(styledAttributes.getBoolean(R.styleable.RippleView_rv_zoom, false));
               this.centered = Boolean.valueOf(styledAttributes.getBoolean(R.styleable.RippleView_rv_centered, false));
               this.rippleDuration = styledAttributes.getInteger(R.styleable.RippleView_rv_rippleDuration, this.rippleDuration);
               this.frameRate = styledAttributes.getInteger(R.styleable.RippleView_rv_framerate, this.frameRate);
               this.rippleAlpha = styledAttributes.getInteger(R.styleable.RippleView_rv_alpha, this.rippleAlpha);
               this.ripplePadding = styledAttributes.getDimensionPixelSize(R.styleable.RippleView_rv_ripplePadding, 0);
               this.handler = new Handler();
               this.zoomScale = styledAttributes.getFloat(R.styleable.RippleView_rv_zoomScale, 1.03F);
               this.zoomDuration = styledAttributes.getInt(R.styleable.RippleView_rv_zoomDuration, 200);
               styledAttributes.recycle();
               this.ripplePaint = new Paint();
               this.ripplePaint.setAntiAlias(true);
               this.ripplePaint.setStyle(Paint.Style.FILL);
               this.ripplePaint.setColor(this.rippleColor);
               this.ripplePaint.setAlpha(this.rippleAlpha);
               // ViewGroups skip their own drawing by default; this lets draw run, so the ripple
               // appears.
               this.setWillNotDraw(false);
               // onLongPress starts a ripple and sends an item long click. The tap callbacks
               // return true so that onTouchEvent sees a handled tap.
               this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public void onLongPress(MotionEvent event) {
                         super.onLongPress(event);
                         RippleView2.this.startRippleAt(event);
                         RippleView2.this.dispatchAdapterClick(Boolean.valueOf(true));
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent event) {
                         return true;
                    }

                    @Override
                    public boolean onSingleTapUp(MotionEvent event) {
                         return true;
                    }
               });
               // Needed so that getDrawingCache in startRipple returns a snapshot for DOUBLE
               // ripples.
               this.setDrawingCacheEnabled(true);
               this.startRepeatingRipple();
          }
     }

     /**
      * The first centered ripple starts after 2000 ms, and the runnable then reposts itself every
      * 1000 ms; startRipple drops any attempt made while a ripple is still running.
      */
     public void startRepeatingRipple() {
          this.postDelayed(new Runnable() {
               @Override
               public void run() {
                    RippleView2.this.startRipple((float)(RippleView2.this.getWidth() / 2), (float)(RippleView2.this.getHeight() / 2));
                    RippleView2.this.postDelayed(this, 1000L);
               }
          }, 2000L);
     }

     /**
      * Acts only when the direct parent is an AdapterView: it looks up this view's position and
      * item id and calls the item click or long-click listener directly, if one is set; otherwise
      * nothing happens.
      */
     private void dispatchAdapterClick(Boolean longClick) {
          if(this.getParent() instanceof AdapterView) {
               AdapterView adapterView = (AdapterView)this.getParent();
               final int position = adapterView.getPositionForView(this);
               long itemId = adapterView.getItemIdAtPosition(position);
               if(longClick.booleanValue()) {
                    if(adapterView.getOnItemLongClickListener() != null) {
                         adapterView.getOnItemLongClickListener().onItemLongClick(adapterView, this, position, itemId);
                    }
               } else if(adapterView.getOnItemClickListener() != null) {
                    adapterView.getOnItemClickListener().onItemClick(adapterView, this, position, itemId);
               }
          }

     }

     /**
      * Creates a bitmap the size of the snapshot and draws a circle mask at the ripple center.
      * With SRC_IN it then copies snapshot pixels only where the mask is, within the circle's
      * bounding square. cachedBitmap must be non-null, and the caller owns the result.
      */
     private Bitmap cropBitmapToCircle(int radius) {
          Bitmap outputBitmap = Bitmap.createBitmap(this.cachedBitmap.getWidth(), this.cachedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
          Canvas canvas = new Canvas(outputBitmap);
          Paint paint = new Paint();
          Rect rect = new Rect((int)(this.centerX - (float)radius), (int)(this.centerY - (float)radius), (int)(this.centerX + (float)radius), (int)(this.centerY + (float)radius));
          paint.setAntiAlias(true);
          canvas.drawARGB(0, 0, 0, 0);
          canvas.drawCircle(this.centerX, this.centerY, (float)radius, paint);
          paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
          canvas.drawBitmap(this.cachedBitmap, rect, rect, paint);
          return outputBitmap;
     }

     /**
      * Called from draw, on the thread that draws the view, once for each finished ripple.
      */
     public interface OnRippleCompleteListener {
          void onRippleComplete(RippleView2 rippleView);
     }

     /**
      * The type field equals each constant's ordinal, but the view stores and compares ordinals.
      */
     public static enum RippleType {
          SIMPLE(0),
          DOUBLE(1),
          RECTANGLE(2);
          public int type;

          private RippleType(int type) {
               this.type = type;
          }
     }
}
