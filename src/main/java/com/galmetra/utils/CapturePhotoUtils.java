package com.galmetra.utils;

import android.content.ContentResolver;
import android.provider.MediaStore;

/** Puts an image file into the gallery. */
public class CapturePhotoUtils {

    /** The gallery URI of the inserted image, or null when it failed. */
    public static String insertImage(ContentResolver resolver, String path, String name, String description) {
        try {
            return MediaStore.Images.Media.insertImage(resolver, path, name, description);
        } catch (Exception e) {
            return null;
        }
    }
}
