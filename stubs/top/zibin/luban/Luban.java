// Stand-in for Luban (image compression): scales an image down to at most 1280 px on its long side and writes it as
// JPEG (quality 60) into the target folder, off the main thread; images under ignoreBy KB are copied unchanged.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class Luban {
    private static final int MAX_SIDE = 1280;

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private final Handler main = new Handler(Looper.getMainLooper());
        private Uri uri;
        private int ignoreByKb = 100;
        private String targetDir;
        private CompressionPredicate predicate;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder ignoreBy(int kb) {
            ignoreByKb = kb;
            return this;
        }

        public Builder setTargetDir(String dir) {
            targetDir = dir;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Compresses in the background; the listener hears onStart, then onSuccess or onError. */
        public void launch() {
            if (listener != null) listener.onStart();
            AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                try {
                    File file = compress();
                    if (listener != null) main.post(() -> listener.onSuccess(file));
                } catch (Throwable e) {
                    if (listener != null) main.post(() -> listener.onError(e));
                }
            });
        }

        private File compress() throws IOException {
            String path = uri == null ? null : uri.getPath();
            if (predicate != null && !predicate.apply(path)) return path == null ? null : new File(path);
            byte[] source = read();
            File dir = new File(targetDir != null ? targetDir : context.getCacheDir().getAbsolutePath());
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            File out = new File(dir, System.currentTimeMillis() + ".jpg");
            byte[] result = source;
            if (source.length > ignoreByKb * 1024L) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(source, 0, source.length, options);
                int sample = 1;
                while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) sample *= 2;
                options = new BitmapFactory.Options();
                options.inSampleSize = sample;
                Bitmap bitmap = BitmapFactory.decodeByteArray(source, 0, source.length, options);
                if (bitmap == null) throw new IOException("not an image: " + uri);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bytes);
                bitmap.recycle();
                result = bytes.toByteArray();
            }
            try (FileOutputStream stream = new FileOutputStream(out)) {
                stream.write(result);
            }
            return out;
        }

        private byte[] read() throws IOException {
            if (uri == null) throw new IOException("no image to compress");
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                if (in == null) throw new IOException("cannot open " + uri);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
                return bytes.toByteArray();
            }
        }
    }
}
