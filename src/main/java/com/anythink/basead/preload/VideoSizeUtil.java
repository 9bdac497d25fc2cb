/*
 * Reads a video's pixel width and height from its metadata, by URL or path string or by file
 * descriptor, and can scale that size to fit inside a bounding box while keeping the aspect ratio.
 * The string and descriptor variants share the same logic and differ only in the data source given
 * to MediaMetadataRetriever.
 */
package com.anythink.basead.preload;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.FileDescriptor;

public final class VideoSizeUtil {

    public static final class VideoSize {
        public int width;
        public int height;
    }

    /**
     * Return video size: width/height.
     */
    public static VideoSize getVideoSize(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            return null;
        }

        VideoSize videoSize = null;

        try {
            videoSize = new VideoSize();
            // The retriever is released in finally, so it is freed even when setDataSource or
            // extractMetadata throws.
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            String width;
            String height;
            try {
                mediaMetadataRetriever.setDataSource(videoUrl);
                width  = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                height = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            } finally {
                mediaMetadataRetriever.release();
            }

            // Any exception from the retriever or from parsing is caught and printed, and the
            // object created beforehand is still returned, so a failed read gives a VideoSize with
            // 0 in each field not yet set rather than null; null comes only from an empty input.
            videoSize.width = Integer.parseInt(width);
            videoSize.height = Integer.parseInt(height);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return videoSize;
    }

    public static VideoSize getVideoSize(FileDescriptor descriptor) {
        if (descriptor == null) {
            return null;
        }

        VideoSize videoSize = null;
        try {
            videoSize = new VideoSize();
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            String width;
            String height;
            try {
                mediaMetadataRetriever.setDataSource(descriptor);
                width  = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                height = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            } finally {
                mediaMetadataRetriever.release();
            }

            // Same failure behavior as the string variant: a read error still yields a non-null
            // VideoSize.
            videoSize.width = Integer.parseInt(width);
            videoSize.height = Integer.parseInt(height);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return videoSize;
    }


    // Return video size that fit in.
    public static VideoSize getScaledVideoSize(String videoUrl, int maxWidth, int maxHeight) {
        VideoSize videoSize = getVideoSize(videoUrl);

        if (videoSize == null) {
            return null;
        }

        float fitWidth;
        float fitHeight;
        // Compares the video's aspect ratio with the box's: a narrower video is pinned to
        // maxHeight, a wider or equal one to maxWidth. Example: 1920x1080 in 1000x1000 gives scale
        // 1.78, so width 1000 and height 1000/1.78 = 562.5; 720x1280 gives 0.5625, so height 1000
        // and width 562.5.
        float scale = videoSize.width * 1.f / videoSize.height;
        if (scale < maxWidth * 1.0f / maxHeight){
            fitHeight = maxHeight;
            fitWidth = maxHeight * scale;
        }else{
            fitWidth = maxWidth;
            fitHeight = maxWidth / scale;
        }

        // Casting truncates the fraction, e.g. 562.5 becomes 562.
        videoSize.width = (int) fitWidth;
        videoSize.height = (int) fitHeight;

        return videoSize;
    }

    // Return video size that fit in.
    public static VideoSize getScaledVideoSize(FileDescriptor descriptor, int maxWidth, int maxHeight) {
        VideoSize videoSize = getVideoSize(descriptor);

        if (videoSize == null) {
            return null;
        }

        float fitWidth;
        float fitHeight;
        // Same fitting rule and truncation as the string variant, applied to the size read from
        // the descriptor.
        float scale = videoSize.width * 1.f / videoSize.height;
        if (scale < maxWidth * 1.0f / maxHeight){
            fitHeight = maxHeight;
            fitWidth = maxHeight * scale;
        }else{
            fitWidth = maxWidth;
            fitHeight = maxWidth / scale;
        }

        videoSize.width = (int) fitWidth;
        videoSize.height = (int) fitHeight;

        return videoSize;
    }
}
