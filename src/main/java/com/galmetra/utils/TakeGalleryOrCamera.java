package com.galmetra.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.galmetra.App;
import com.galmetra.bean.ImagePackage;

import java.io.InputStream;

/** Lets the user pick an image from the gallery and hands it on with its size. */
public class TakeGalleryOrCamera<T> {
    public static final int REQUEST_PICK_IMAGE = 0x1201;

    public interface OnImageSelectedListener {
        void onImageSelected(ImagePackage image);
    }

    private final T host;
    private boolean cropEnabled;
    private OnImageSelectedListener listener;

    public TakeGalleryOrCamera(T host) {
        this.host = host;
    }

    public void setCropEnabled(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
    }

    public void setOnImageSelectedListener(OnImageSelectedListener listener) {
        this.listener = listener;
    }

    /** Opens the gallery; the answer comes back to the host's onActivityResult. */
    public void requestPickImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        if (host instanceof Fragment) {
            ((Fragment) host).startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } else {
            activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
        }
    }

    /** Hands a picked image to the listener; other results are ignored. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data, boolean fromCamera) {
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null
                || data.getData() == null || listener == null) {
            return;
        }
        Uri uri = data.getData();
        ImagePackage.ImageInfo info = new ImagePackage.ImageInfo();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = App.getAppContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (Exception ignored) {
        }
        info.width = options.outWidth;
        info.height = options.outHeight;
        listener.onImageSelected(new ImagePackage(uri, info));
    }
}
