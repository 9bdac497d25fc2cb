/*
 * Static bitmap helpers that measure, convert, scale, mask and composite bitmaps, and save images
 * to storage and the media gallery. The saving paths write a JPEG or a downloaded file, optionally
 * show a toast and open the file through ShareUtils, then register it with MediaStore or
 * CapturePhotoUtils and broadcast a media-scan intent. downloadImage passes its result to
 * saveToGallery once a FileDownloader task completes. The compositing helpers first scale their
 * inputs with scaleBitmap, then crop halves or quadrants and draw them onto a new ARGB_8888 canvas
 * with a white divider.
 */
package com.galmetra.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.daldania.bingo.R;
import com.galmetra.App;
import com.galmetra.preference.AppFileManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public final class ImageUtils {
    public static final int SAMPLE_SIZE = 2;
    public static float thumbnailSize = 200.0f;

    /**
     * Measures by re-encoding as JPEG at quality 100, so the result is the encoded size, not the
     * in-memory size; integer division drops the remainder before the float conversion, so 2047
     * bytes gives 1.0.
     */
    public static float getBitmapSizeKb(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        return bytes.length / 1024;
    }

    public static void saveToGallery(Context context, File imageFile, boolean showOpenImage) {
        insertImageToGallery(context, imageFile, showOpenImage);
    }

    /**
     * Passes a radius far larger than the 150-pixel square that toRoundedCorners produces, so the
     * rounded-rectangle mask becomes a circle.
     */
    public static Bitmap toCircle(Bitmap bitmap) {
        return toRoundedCorners(bitmap, Integer.MAX_VALUE);
    }

    public static void openImagePreview(Fragment fragment, final View anchorView, ArrayList<String> images, int position) {
        previewImages((FragmentActivity) fragment.getContext(), anchorView, images, position);
    }

    // 将Drawable转化为Bitmap
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Drawables without an intrinsic size report -1, and the floor of 1 keeps createBitmap
        // from getting a non-positive dimension; a ColorDrawable therefore yields a 1x1 bitmap.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        // Opaque drawables get the 16-bit RGB_565 config; anything with transparency keeps
        // ARGB_8888 so the alpha survives.
        Bitmap bitmap = Bitmap
                .createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE
                        ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static final int BUFFER_SIZE = 4096;

    //插入图片到相册
    public static void insertImageToGallery(Context context, File imageFile, boolean showOpenImage) {
        // Storage state is checked first; when storage is not mounted, the unavailable toast is
        // shown regardless of showOpenImage.
        if (ImageUtils.isSdCardMounted()) {
            if (imageFile != null && imageFile.exists()) {
                // The success toast and the viewer launch come before the gallery insert, so they
                // appear even if the insert then throws.
                if(showOpenImage) {
                    ToastUtils.postToast(App.getFormattedString(R.string.download_image_suc));
                    ShareUtils.viewImageFile(App.getAppContext(), imageFile);
                }
                try {
                    // insertImage adds the file to the media store as a new entry, and the
                    // broadcast asks the scanner to index the original path. Exceptions from
                    // either call are only printed.
                    MediaStore.Images.Media.insertImage(context.getContentResolver(), imageFile.getAbsolutePath(),
                            imageFile.getName(), null);
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A null or missing file reports failure only when the caller asked for user
                // feedback.
                if(showOpenImage) {
                    ToastUtils.showToastRes( R.string.download_image_faield);
                }
            }
        } else {
            ToastUtils.showToastRes( R.string.sdcard_not_available);
        }
    }

    public static byte[] bitmapToBytes(Bitmap src) {
        byte[] datas = null;
        // Null input returns null, not an empty array; otherwise the bytes are a quality-100 JPEG,
        // which has no alpha channel.
        if (src != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            src.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            datas = baos.toByteArray();
        }
        return datas;
    }

    public static Bitmap toRoundedCorners(Bitmap src, float round) {
        if (src != null) {
            // Every input is forced to 150x150 first, so the output size is fixed whatever the
            // source dimensions and proportions.
            src = scaleBitmap(src, 150, 150);
        }
        // Source image size
        int width = src.getWidth();
        int height = src.getHeight();
        // create output bitmap
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // set canvas for painting
        Canvas canvas = new Canvas(output);
        // config paint
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, width, height);
        final RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);

        // draw background
        canvas.drawARGB(0, 0, 0, 0);
        // The grey color never shows; it only supplies the opaque area that the SRC_IN step keeps.
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, round, round, paint);

        // draw bitmap
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, rect, rect, paint);
        return output;
    }

    //缩放Bitmap到指定宽高
    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 设置想要的大小
        int newWidthTemp = newWidth;
        int newHeightTemp = newHeight;
        // 计算缩放比例
        float scaleWidth = ((float) newWidthTemp) / width;
        float scaleHeight = ((float) newHeightTemp) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return bitmap;
    }

    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static void saveBitmapToFile(Bitmap bitmap, final File file, final String openFile) {
        if (isSdCardMounted()) {
            // Any existing file is removed so the write starts from an empty file.
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fOut = null;
            try {
                file.createNewFile();
                fOut = new FileOutputStream(file);
                // A null bitmap leaves the newly created empty file in place and shows no message.
                if (bitmap != null) {
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)) {
                        fOut.flush();
                    }
                    // openFile serves as the toast text, and a non-empty value also opens the
                    // saved file in a viewer.
                    if (!TextUtils.isEmpty(openFile)) {
                        ToastUtils.postToast(openFile);
                        ShareUtils.viewImageFile(App.getAppContext(), file);
                    }
                }
            } catch (Exception e) {
                file.delete();
                ToastUtils.showToastRes(R.string.download_image_faield);
            } finally {
                IOUtils.closeQuietly(fOut);
            }
        } else {
            ToastUtils.showToastRes(R.string.sdcard_not_available);
        }

    }

    //缓存Bitmap 并更新相册
    public static String saveBitmapToAppDir(Context context, Bitmap bitmap, String jpgName, boolean showOpenImage) {
        String path = null;
        // Files go into AppFileManager.imageDir, which is created on demand; this method does not
        // check the storage state.
        File file = AppFileManager.imageDir;
        if (!file.exists()) {
            file.mkdirs();
        }
        File f = new File(file, jpgName);
        // Captured before writing, because opening the stream creates the file; it decides below
        // whether a gallery entry for this name already exists.
        boolean isExist = f.exists();
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            if(showOpenImage) {
                ToastUtils.postToast(App.getFormattedString(R.string.download_image_suc));
                ShareUtils.viewImageFile(App.getAppContext(), f);
            }
        } catch (Exception e) {
            f.delete();
            ToastUtils.showToastRes(R.string.download_image_faield);
            return null;
        } finally {
            IOUtils.closeQuietly(fOut);
        }
        try {
            // Only a first-time name is inserted into the gallery; rewriting an existing name only
            // refreshes it through the scan broadcast.
            if (!isExist) {
                CapturePhotoUtils.insertImage(context.getContentResolver(), f.getAbsolutePath(), jpgName, null);
            }
            // path is assigned after the insert, so an exception from insertImage leaves the
            // return value null even though the file was written.
            path = f.getAbsolutePath();
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, FileUtils.getFileUri(f)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    public static void refreshMediaScan(Context context) {
        // From KITKAT on, the external-storage root is scanned through MediaScannerConnection;
        // older releases get an ACTION_MEDIA_MOUNTED broadcast with a file URI for that root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(context, new String[]{
                    Environment.getExternalStorageDirectory().toString()
            }, null, null);
        } else {
            context.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
                    + Environment.getExternalStorageDirectory())));
        }
    }

    public static String saveBitmap(Context context, Bitmap bitmap, boolean showOpenImage) {
        // The name comes from the bitmap's hashCode, so saving the same Bitmap object again reuses
        // the name, overwrites the file and skips the gallery insert.
        return saveBitmapToAppDir(context, bitmap, bitmap.hashCode() + ".jpg", showOpenImage);
    }

    public static Bitmap combineTwoBitmaps(int width, int height, Bitmap bitmap, Bitmap topbitmap) {
        if (bitmap == null) {
            return null;
        }
        // Both inputs are scaled to the output size so the half-width crops line up, and topbitmap
        // must be non-null. With width 200, the left 100 columns come from bitmap and columns 100
        // to 199 of topbitmap fill the right.
        bitmap = scaleBitmap(bitmap, width, height);
        topbitmap = scaleBitmap(topbitmap, width, height);
        Bitmap combinedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Bitmap bottomHalf = Bitmap.createBitmap(bitmap, 0, 0, width >> 1, height);
        Bitmap topHalf = Bitmap.createBitmap(topbitmap, topbitmap.getWidth() >> 1, 0, (topbitmap.getWidth()) >> 1, topbitmap.getHeight());

        Canvas canvas = new Canvas(combinedBitmap);
        Paint paint = new Paint();
        paint.setColor(0xffffffff);
        canvas.drawBitmap(bottomHalf, 0, 0, null);
        canvas.drawBitmap(topHalf, width >> 1, 0, null);

        // A white bar four pixels wide is centred on the seam; for width 200 it covers columns 98
        // to 101.
        canvas.drawRect(new Rect((width >> 1) - 2, 0, (width >> 1) + 2, height), paint);
        canvas.save();
        canvas.restore();
        return combinedBitmap;
    }

    /**
     * Draws the bitmap onto a transparent width x height canvas at one of nine anchor positions.
     * The offsets come from bitmapMeasuredWidth and bitmapMeasuredHeight, not from the bitmap's
     * own size.
     */
    public static Bitmap drawBitmapAtDirection(Bitmap bitmap, Direction direction, int width, int height, int bitmapMeasuredWidth, int bitmapMeasuredHeight) {
        Bitmap combinedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combinedBitmap);
        Paint paint = new Paint();
        // The bitmap is always resized to 100x100 before it is placed. With rightBottom, width 200
        // and a measured width of 80, it is drawn at x 120, so the 100-pixel image runs past the
        // right edge and is clipped.
        bitmap = scaleBitmap(bitmap, 100, 100);

        switch (direction){
            case center:
                // Shifting right by one halves the free space: width 200 with a measured width of
                // 125 gives an x offset of 37.
                canvas.drawBitmap(bitmap, (width - bitmapMeasuredWidth) >> 1, (height - bitmapMeasuredHeight) >> 1, paint);
                break;
            case left:
                canvas.drawBitmap(bitmap, 0, (height - bitmapMeasuredHeight) >> 1, paint);
                break;
            case right:
                canvas.drawBitmap(bitmap, width - bitmapMeasuredWidth, (height - bitmapMeasuredHeight) >> 1, paint);
                break;
            case top:
                canvas.drawBitmap(bitmap, (width - bitmapMeasuredWidth) >> 1, 0, paint);
                break;
            case bottom:
                canvas.drawBitmap(bitmap, (width - bitmapMeasuredWidth) >> 1, height - bitmapMeasuredHeight, paint);
                break;
            case leftTop:
                canvas.drawBitmap(bitmap, 0, 0, paint);
                break;
            case leftBottom:
                canvas.drawBitmap(bitmap, 0, height - bitmapMeasuredHeight, paint);
                break;
            case rightTop:
                canvas.drawBitmap(bitmap, width - bitmapMeasuredWidth, 0, paint);
                break;
            case rightBottom:
                canvas.drawBitmap(bitmap, width - bitmapMeasuredWidth, height - bitmapMeasuredHeight, paint);
                break;
        }

        return combinedBitmap;
    }
    public static Bitmap combineThreeBitmaps(int width, int height, Bitmap... bitmaps) {
        // A null or empty array returns null; otherwise indexes 0 to 2 are read, so at least three
        // bitmaps are required.
        if (bitmaps == null || bitmaps.length == 0) {
            return null;
        }
        bitmaps[0] = scaleBitmap(bitmaps[0], width, height);
        bitmaps[1] = scaleBitmap(bitmaps[1], width, height);
        bitmaps[2] = scaleBitmap(bitmaps[2], width, height);

        // Each bitmap is placed on its own full-size transparent canvas: the first at the left
        // edge and vertically centred, the second at the top-right corner, the third at the
        // bottom-right corner.
        bitmaps[0] = drawBitmapAtDirection(bitmaps[0], Direction.left, width, height, 125, 125);
        bitmaps[1] = drawBitmapAtDirection(bitmaps[1], Direction.rightTop, width, height, 80, 80);
        bitmaps[2] = drawBitmapAtDirection(bitmaps[2], Direction.rightBottom, width, height, 80, 80);

        Bitmap combinedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // Cropping keeps the left half of the first layer and the top-right and bottom-right
        // quadrants of the other two; a width and height of 200 give one 100x200 strip and two
        // 100x100 squares.
        bitmaps[0] = Bitmap.createBitmap(bitmaps[0], 0, 0, width >> 1, height);
        bitmaps[1] = Bitmap.createBitmap(bitmaps[1], width >> 1, 0, (width) >> 1, (height) >> 1);
        bitmaps[2] = Bitmap.createBitmap(bitmaps[2], width >> 1, height >> 1, (width) >> 1, (height) >> 1);

        Canvas canvas = new Canvas(combinedBitmap);
        Paint paint = new Paint();
        paint.setColor(0xffffffff);
        canvas.drawBitmap(bitmaps[0], 0, 0, null);
        canvas.drawBitmap(bitmaps[1],  (width >> 1), 0, null);
        canvas.drawBitmap(bitmaps[2],  (width >> 1), (height >> 1), null);

        // The vertical white bar, four pixels wide around the centre column, separates the left
        // strip from the right quadrants.
        canvas.drawRect(new Rect((width >> 1) - 2, 0, (width >> 1) + 2, height), paint);
        canvas.drawRect(new Rect((width >> 1) - 2, (height >> 1) + 2, width, (height >> 1) - 2), paint);
        canvas.save();
        canvas.restore();
        return combinedBitmap;
    }

    public static void setBackgroundTint(View view, int tintRes) {
        if (view != null && view.getBackground() != null) {
            // The value is used directly as a color int and multiplied into the existing
            // background drawable; a view without a background is left untouched.
            view.getBackground().setColorFilter(tintRes, PorterDuff.Mode.MULTIPLY);
        }
    }

    public enum Direction {
        center, left, top, right, bottom, leftTop, leftBottom, rightTop, rightBottom
    }

    public static int getExifRotation(String path) {
        ExifInterface exif;
        try {
            exif = new ExifInterface(path);
            // A missing orientation tag defaults to normal, and any orientation other than the
            // three pure rotations, mirrored ones included, maps to 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file also yields 0 degrees after the exception is printed.
            e.printStackTrace();
        }
        return 0;
    }

    public static void previewImages(FragmentActivity activity, final View anchorView, ArrayList<String> images, int position) {

    }

    public static void downloadImage(String imageUrl, boolean showOpenImage) {
        Uri uri = Uri.parse(imageUrl);
        final String fileUrl = uri.getScheme() + "://" + uri.getAuthority() + uri.getPath();
        boolean isGif = fileUrl.endsWith(".gif");
        boolean isPng = fileUrl.endsWith(".png");
        // GIF downloads use the stripped URL, while other images keep the original URL with its
        // query parameters.
        final String downloadUrl = isGif ? fileUrl : imageUrl;

        // Files land in a folder named by the app-name string resource at the external-storage
        // root, created on demand.
        File downloadDir = new File(Environment.getExternalStorageDirectory(),
                App.getFormattedString(com.qq.e.R.string.app_name) + File.separator);
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        // Each name is the current time in milliseconds plus an extension taken from the URL, with
        // .jpg as the fallback.
        final File downloadFile = new File(downloadDir, System.currentTimeMillis()
                + (isGif ? ".gif" : (isPng ? ".png" : ".jpg")));
        // The download retries automatically up to two times; the progress callbacks are not
        // overridden here.
        FileDownloader.getImpl().create(downloadUrl)
                .setPath(downloadFile.getAbsolutePath())
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400)
                .setAutoRetryTimes(2)
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    public void started(BaseDownloadTask task) {
                        super.started(task);
                        ToastUtils.postToast("开始下载");
                    }

                    @Override
                    public void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                        ToastUtils.showToastRes(R.string.save_pic_failed);
                    }

                    @Override
                    public void completed(BaseDownloadTask task) {
                        super.completed(task);
                        // Once the download finishes, the file goes through the same gallery
                        // insertion and optional viewer launch as saveToGallery.
                        saveToGallery(App.getAppContext(), downloadFile, showOpenImage);
                    }
                }).start();

    }

}
