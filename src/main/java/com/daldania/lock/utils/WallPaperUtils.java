/*
 * Estimates how bright the current wallpaper is and reports it through LoadWallPaperCallback.
 * Creating the object registers a receiver for wallpaper changes, so each change reruns the same
 * task. loadWallpaper stores the callback and posts that task to a main-looper handler, so the
 * wallpaper read, the pixel work and the callback all run on the main thread. The task shrinks the
 * wallpaper to 5 percent per side before measuring it. The callback field is shared, so a later
 * loadWallpaper call changes who receives every following result, including results triggered by
 * wallpaper changes.
 */
package com.daldania.lock.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

public class WallPaperUtils {

    public static final String TAG = "WallPaperUtils";
    public Context context;
    /**
     * Because this handler uses the main looper, posted tasks and the callbacks they make run on
     * the UI thread, whichever thread called loadWallpaper.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null until loadWallpaper runs, so results computed before then, for example after a
     * wallpaper change, are dropped.
     */
    public LoadWallPaperCallback callback;

    public WallPaperUtils(Context context) {
        this.context = context;
        registerWallpaperReceiver(context);
    }


    public void loadWallpaper(LoadWallPaperCallback callback) {
        this.callback = callback;
        scheduleWallpaperTask();
    }

    public Runnable wallpaperTask = new Runnable() {
        public void run() {
            // A null wallpaper skips the whole computation, and the callback is not called.
            Drawable wallpaper = context.getWallpaper();
            if (wallpaper != null) {

                Bitmap bitmap = drawableToBitmap(wallpaper);
                // Scaling by 0.05 on each axis shrinks, for example, a 1080 by 2400 bitmap to
                // about 54 by 120, cutting the pixels read from about 2.6 million to about 6,500.
                Bitmap tmpBitmap = scaleBitmap(bitmap, (float) 0.05, (float) 0.05);
                int luminance = getLuminance(tmpBitmap);
                float saturation = averageSaturation(tmpBitmap);

                if (callback != null) {
                    callback.onLuminanceComputed(luminance);
                }
            }
        }
    };

    private Bitmap drawableToBitmap(Drawable drawable) {
        // Assumes the wallpaper drawable is a BitmapDrawable; any other type throws
        // ClassCastException out of the task.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        return bitmapDrawable.getBitmap();
    }

    private void scheduleWallpaperTask() {
        this.handler.post(this.wallpaperTask);
    }


    private void registerWallpaperReceiver(Context context) {
        this.context = context;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
        // The receiver is an inner object that refers back to this instance, and it reruns the
        // task, and so the callback, while it stays registered.
        context.registerReceiver(this.wallpaperReceiver, filter);
    }

    public BroadcastReceiver wallpaperReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // The action check keeps any other broadcast delivered to this receiver from
            // triggering a recompute.
            if (Intent.ACTION_WALLPAPER_CHANGED.equals(intent.getAction())) {
                scheduleWallpaperTask();
            }
        }
    };

    /**
     * Returns the mean perceived brightness on a 0 to 255 scale, using channel weights 0.299,
     * 0.587 and 0.114, or -1 for a null bitmap.
     */
    private int getLuminance(Bitmap wallpaper) {
        if (wallpaper != null) {
            int i = 0;
            int redColor = 0;
            int greenColor = 0;
            int blueColor = 0;
            final double BRIGHTNESS_RED_FACTOR = .299;
            final double BRIGHTNESS_GREEN_FACTOR = .587;
            final double BRIGHTNESS_BLUE_FACTOR = .114;
            int width = wallpaper.getWidth();
            int height = wallpaper.getHeight();
            int pixCount = width * height;
            int[] pix = new int[pixCount];
            int brightness = 0;
            wallpaper.getPixels(pix, 0, width, 0, 0, width, height);

            // Here y walks columns and x walks rows, so y + x * width is the row-major index of
            // column y in row x, and every pixel is visited once.
            for (int y = 0; y < width; ++y) {
                for (int x = 0; x < height; ++x) {
                    i = pix[y + x * width];
                    redColor = (i >> 16) & 0xff;
                    greenColor = (i >> 8) & 0xff;
                    blueColor = i & 0xff;
                    // The running total is truncated to int after each pixel, so the fraction is
                    // lost at every step; a pure white pixel adds 255 * 1.0 = 255 and a pure red
                    // one adds 255 * 0.299 = 76.245, kept as 76.
                    brightness = (int) (brightness + redColor * BRIGHTNESS_RED_FACTOR + greenColor * BRIGHTNESS_GREEN_FACTOR + blueColor * BRIGHTNESS_BLUE_FACTOR);
                }
            }
            // Integer division by the pixel count gives the average; for example, 10 pixels
            // totalling 1,275 give 127.
            brightness = brightness / pixCount;
            return brightness;
        }
        return -1;
    }


    /**
     * The width and height arguments are scale factors, not sizes. Scaling uses no filtering, and
     * on any exception the original bitmap is returned unchanged.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float width, float height) {
        try {
            int srcWidth = bitmap.getWidth();
            int srcHeight = bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(width, height);
            return Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, matrix, false);
        } catch (Exception e) {
            e.printStackTrace();
            return bitmap;
        }
    }

    /**
     * Average of each pixel's HSV saturation, (max - min) / max over the three channels, giving 0
     * to 1, or -1 for a null bitmap.
     */
    private float averageSaturation(Bitmap targetBitmap) {
        if (targetBitmap == null) {
            return -1;
        } else {
            int width, height;
            height = targetBitmap.getHeight();
            width = targetBitmap.getWidth();

            int numberOfPixel = width * height;
            int[] pixels = new int[numberOfPixel];
            targetBitmap.getPixels(pixels, 0, width, 0, 0, width, height);

            int redColor;
            int greenColor;
            int blueColor;
            int cmax;
            int cmin;
            float sum = 0;
            for (int x = 0; x < width; ++x)
                for (int y = 0; y < height; ++y) {
                    int pixel = pixels[y * width + x];
                    redColor = 0xFF & (pixel >> 16);
                    greenColor = 0xFF & (pixel >> 8);
                    blueColor = 0xFF & pixel;
                    cmax = Math.max(Math.max(redColor, greenColor), blueColor);
                    cmin = Math.min(Math.min(redColor, greenColor), blueColor);
                    // Black pixels, where the max is zero, count as 0 so there is no division by
                    // zero; for example red 200, green 100, blue 50 gives (200 - 50) / 200 = 0.75.
                    sum += cmax == 0 ? 0 : ((float) (cmax - cmin) / cmax);
                }
            return sum / numberOfPixel;
        }
    }

    /**
     * Averages a per-pixel hue built from whichever channel holds the maximum, divided by 6, or
     * returns -1 for a null bitmap.
     */
    private float averageHue(Bitmap targetBitmap) {
        if (targetBitmap == null) {
            return -1;
        } else {
            int width, height, numberOfPixel;
            height = targetBitmap.getHeight();
            width = targetBitmap.getWidth();

            numberOfPixel = width * height;
            int[] pixels = new int[numberOfPixel];
            targetBitmap.getPixels(pixels, 0, width, 0, 0, width, height);

            int redColor;
            int greenColor;
            int blueColor;
            int cmax;
            int cmin;
            float hue = 0;
            float sumHue = 0;

            for (int x = 0; x < width; ++x)
                for (int y = 0; y < height; ++y) {
                    int pixel = pixels[y * width + x];
                    redColor = 0xFF & (pixel >> 16);
                    greenColor = 0xFF & (pixel >> 8);
                    blueColor = 0xFF & pixel;
                    cmax = Math.max(Math.max(redColor, greenColor), blueColor);
                    cmin = Math.min(Math.min(redColor, greenColor), blueColor);
                    // The three checks do not exclude each other, so when channels tie for the
                    // maximum the later check wins; a grey pixel passes all three and ends at 4 /
                    // 6, about 0.67.
                    if (redColor == cmax) {
                        hue = cmax == cmin ? 0 : ((float) (greenColor - blueColor) / (cmax - cmin));
                    }
                    if (greenColor == cmax) {
                        hue = 2 + (cmax == cmin ? 0 : ((float) (blueColor - redColor) / (cmax - cmin)));
                    }
                    if (blueColor == cmax) {
                        hue = 4 + (cmax == cmin ? 0 : ((float) (redColor - greenColor) / (cmax - cmin)));
                    }
                    hue = hue / 6;
                    // Only the red branch can give a negative value here, when blue exceeds green;
                    // that value is divided by 360 and 1 is added, so -0.1 becomes about 0.9997.
                    if (hue < 0)
                        hue = hue / 360 + 1;
                    sumHue += hue;
                }
            return sumHue / numberOfPixel;
        }
    }

    /**
     * Called on the main thread with the 0 to 255 brightness each time the wallpaper task finds a
     * wallpaper.
     */
    public interface LoadWallPaperCallback {
        void onLuminanceComputed(int luminance);
    }
}
