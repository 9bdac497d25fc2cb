/*
 * Static helpers for local files: formatting sizes, creating and deleting files and directory
 * trees, reading and writing text, copying, building shareable Uris, clearing the app caches, and
 * fetching an image into a disk cache. traverseFiles walks a tree breadth-first and hands each
 * regular file to a ScanListener, and getSize uses such a listener to total byte counts.
 * loadImageFile returns an RxJava Observable that serves the cached PNG when it is present, and
 * otherwise downloads the image through Glide, writes it as a PNG and emits that file. The
 * reading, writing and copying methods catch their exceptions, so callers see failure only as an
 * empty or partial result or an unwritten file.
 */
package com.galmetra.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.StringRes;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.daldania.bingo.R;
import com.galmetra.App;
import com.galmetra.control.Logcat;
import com.galmetra.network.RxSchedulers;
import com.galmetra.preference.AppFileManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.LinkedList;

public class FileUtils {

    /**
     * Size units are binary: each unit is 1024 times the one before it.
     */
    public static final int KILOBYTE = 1024;

    public static final long MEGABYTE = KILOBYTE * KILOBYTE;

    public static final long GIGABYTE = MEGABYTE * KILOBYTE;

    public static final String PNG_SUFFIX = ".png";

    /**
     * Picks the largest unit not above size and prints two decimals; for example 1536 is below
     * MEGABYTE, so it becomes 1536 / 1024 = 1.5 and returns "1.50K", while 500 returns "500.00B".
     */
    public static String formatSize(long size) {
        // Sizes of 100 bytes or less yield null, so callers must handle a missing label.
        if(size <= 100) {
            return null;
        }
        DecimalFormat format = new DecimalFormat("#.00");
        if (size < KILOBYTE) {
            return format.format(size) + "B";
        } else if (size < MEGABYTE) {
            return format.format(size / (double) KILOBYTE) + "K";
        } else if (size < GIGABYTE) {
            return format.format(size / (double) MEGABYTE) + "M";
        } else {
            return format.format(size / (double) GIGABYTE) + "G";
        }
    }

    /**
     * Returns true when the path already holds a regular file or the file was just created; its
     * parent directories are created first.
     */
    public static boolean createFile(File file) {
        if(file == null) {
            return false;
        }
        if(fileExists(file) && isFile(file)) {
            return true;
        }
        boolean result = false;
        // A path with no parent component has a null getParentFile, which createDirectory rejects,
        // so such a file is never created here.
        if(!createDirectory(file.getParentFile())) {
            return false;
        }
        try {
            // createNewFile returns false if something else, such as a directory, already occupies
            // the path.
            result = file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * mkdirs also creates any missing ancestors; it returns false when the path exists as a
     * regular file or creation fails.
     */
    public static boolean createDirectory(File dir) {
        if(dir == null) {
            return false;
        }
        if(fileExists(dir) && isDirectory(dir)) {
            return true;
        }
        return dir.mkdirs();
    }

    /**
     * Deletes depth-first, children before the directory itself, because a directory must be empty
     * before it can be deleted. A plain file skips the loop and is deleted directly, and null
     * returns false.
     */
    public static boolean deleteDirectory(File dir) {
        if(dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                // The first child that cannot be deleted stops the walk, leaving the remaining
                // entries and this directory in place.
                if (!deleteDirectory(new File(dir, children[i]))) {
                    return false;
                }
            }
        }
        return dir != null && dir.delete();
    }

    public static boolean fileExists(File file) {
        if(file == null) {
            return false;
        }
        return file.exists();
    }

    public static boolean isFile(File file) {
        if(file == null) {
            return false;
        }
        return file.isFile();
    }

    public static boolean isDirectory(File file) {
        if(file == null) {
            return false;
        }
        return file.isDirectory();
    }

    /**
     * Callback for traverseFiles: onItem receives each regular file, and getResult is called once
     * after the walk and returns whatever type the implementation has accumulated.
     */
    public interface ScanListener<E> {

        /**
         * 某个文件被找到
         *
         * @param e 被找到的文件
         */
        void onItem(E e);

        /**
         * 遍历结束
         */
        <T> T getResult();
    }

    /**
     * Breadth-first walk that uses folderList as a FIFO queue: a directory's entries are queued at
     * the back, and a regular file goes to the listener. Directories themselves are never
     * reported, and root must not be null. For a root holding a.txt and sub/b.txt, a.txt is
     * reported before b.txt.
     */
    public static void traverseFiles(File root, ScanListener<File> listener) {
        LinkedList<File> folderList = new LinkedList<>();
        folderList.add(root);
        while (folderList.size() > 0) {
            File file = folderList.removeFirst();
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                // listFiles returns null for an unreadable directory or on an I/O error; such
                // directories add nothing, and neither do empty ones.
                if (files != null && files.length > 0) {
                    folderList.addAll(Arrays.asList(files));
                }
            } else {
                if (listener != null) {
                    listener.onItem(file);
                }
            }
        }
        if (listener != null) {
            // The result is requested here but discarded; a caller that needs it calls getResult
            // again.
            listener.getResult();
        }
    }

    /**
     * For a directory, totals the lengths of every regular file beneath it through traverseFiles,
     * and directory entries add nothing; a folder holding files of 100 and 250 bytes gives 350.
     * For anything else it returns file.length().
     */
    public static long getSize(File file) {
        long size;
        if (file.isDirectory()) {
            ScanListener<File> listener = new ScanListener<File>() {
                public long size;

                @Override
                public void onItem(File file) {
                    // Accumulates into the anonymous class's own size field, which shadows the
                    // enclosing local of the same name.
                    size += file.length();
                }

                @Override
                public Long getResult() {
                    return size;
                }
            };
            traverseFiles(file, listener);
            // getResult is generic, so the Long returned by the override needs this explicit cast
            // before it is unboxed.
            size = (Long) listener.getResult();
        } else {
            size = file.length();
        }
        return size;
    }

    /**
     * Empties a directory tree bottom-up but keeps the directory passed in; only a regular-file
     * argument is itself deleted. Delete results are ignored.
     */
    public static void deleteRecursively(File file) {
        if(file != null && file.exists()) {
            if(file.isFile()) {
                file.delete();
            } else if(file.isDirectory()) {
                File[] files = file.listFiles();
                if(files != null) {
                    for (int i = 0; i < files.length; i++) {
                        deleteRecursively(files[i]);
                        // Once the recursion has emptied a subdirectory, this call removes it; for
                        // a file it runs after the file is already gone and has no effect.
                        files[i].delete();
                    }
                }
            }
        }
    }

    /**
     * Deletes only the direct entries of dir; File.delete fails on a non-empty directory, so
     * subdirectories with contents remain. dir must not be null.
     */
    public static void deleteChildren(File dir) {
        if(dir.exists()) {
            File[] files = dir.listFiles();
            if(files != null && files.length > 0) {
                for(File file:files) {
                    file.delete();
                }
            }
        }
    }

    /**
     * readLine drops line terminators and none are added back, so "a\nb" comes back as "ab". Bytes
     * are decoded with the platform default charset, and on any failure the text read so far is
     * returned.
     */
    public static String readFileAsString(File file) {
        BufferedReader br = null;
        StringBuilder builder = new StringBuilder();
        try {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String tempStr = null;
            while ((tempStr = br.readLine()) != null) {
                builder.append(tempStr);
            }
        } catch (Exception e) {

        } finally {
            IOUtils.closeQuietly(br);
        }
        return builder.toString();
    }

    public static String readAssetAsString(Resources res, String filename) {
        BufferedReader br = null;
        String source = "";
        try {
            br = new BufferedReader(new InputStreamReader(res.getAssets().open(filename)));
            // Only a fully read asset is returned; on failure the result stays empty
            String content = "";
            String tempStr = "";
            while ((tempStr = br.readLine()) != null) {
                // Lines are joined with no separator, as in readFileAsString.
                content += tempStr;
            }
            source = content;
        } catch (Exception e) {

        } finally {
            IOUtils.closeQuietly(br);
        }
        return source;
    }

    /**
     * Appends content, with no added newline, to filename inside AppFileManager.logDir; FileWriter
     * in append mode creates the file if it is missing. The File is returned even when the write
     * failed.
     */
    public static File appendText(String filename, String content) {
        File dir = AppFileManager.logDir;
        File file = new File(dir, filename);
        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new FileWriter(file, true));
            bw.write(content);
        } catch (IOException e) {

        } finally {
            IOUtils.closeQuietly(bw);
        }
        return file;
    }

    /**
     * Copies src byte for byte to the path ds, overwriting what is there; nothing happens if src
     * does not exist, and errors are only printed.
     */
    public static void copyFile(File src, String ds) {
        int byteread = 0; // 读取的字节数
        InputStream in = null;
        FileOutputStream out = null;

        try {
            if (src.exists()) { // 文件存在时
                in = new FileInputStream(src); // 读入原文件
                out = new FileOutputStream(ds);
                byte[] buffer = new byte[1444];
                while ((byteread = in.read(buffer)) != -1) {
                    out.write(buffer, 0, byteread);
                }
                in.close();
            }
        } catch (Exception e) {
            System.out.println("error  ");
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(out);
        }
    }

    public static Uri getFileUri(File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(App.getAppContext(), "com.daldania.bingo.fileprovider",file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Returns a one-shot stream that yields url's image as a local PNG file; an empty url fails at
     * once with the load_pic_failed message.
     */
    public static Observable<File> loadImageFile(String url, boolean showLoading, @StringRes int failString) {
        if(TextUtils.isEmpty(url)) {
            return Observable.error(new Throwable(App.getFormattedString(R.string.load_pic_failed)));
        }
        Logcat.tag("ArticleTemplateImpl").e("ImageLoader url %s", url);
        // The cache file name is url.hashCode() plus ".png", so the same url always maps to the
        // same file in AppFileManager.imageDir.
        final File file = new File(AppFileManager.imageDir, url.hashCode() + FileUtils.PNG_SUFFIX);
        // Emits the cached file if it exists, then completes; completing with no item lets concat
        // fall through to the network source.
        Observable<File> localObservable = Observable.create(emitter -> {
            if(file.exists()) {
                emitter.onNext(file);
            }
            emitter.onComplete();
        });
        Observable<Bitmap> netObservable = Observable.create(emitter -> {
            // When showLoading is set, the failString resource is shown as a toast, posted to the
            // main thread because this body may run on another thread.
            if(showLoading) {
                Observable.just(1).compose(RxSchedulers.mainThreadTransformer())
                        .subscribe(response -> ToastUtils.showToastRes(failString));
            }
            // submit().get() blocks until Glide delivers the bitmap, so the stream must be
            // subscribed on a background scheduler; a failed load throws, and create turns that
            // into onError.
            Bitmap bitmap = Glide.with(App.getAppContext())
                    .asBitmap()
                    .load(url)
                    .submit()
                    .get();
            if(bitmap != null) {
                emitter.onNext(bitmap);
            }
            emitter.onComplete();
        });
        // Writes each downloaded bitmap as a full-quality PNG into the cache file and emits that
        // file; a write failure becomes an error carrying the load_pic_failed message.
        Observable<File> fileObservable = netObservable.flatMap(bitmap -> Observable.create(emitter -> {
            try (FileOutputStream outputStream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                emitter.onNext(file);
            } catch (Exception e) {
                e.printStackTrace();
                emitter.onError(new Throwable(App.getFormattedString(R.string.load_pic_failed)));
            }
        }));
        // concat subscribes to the network chain only after the local source completes, and
        // firstElement takes the first file and disposes the rest, so a cache hit never downloads.
        // If neither source emits, the result completes empty; flatMapObservable turns the single
        // file back into an Observable that emits it and completes.
        return Observable.concat(localObservable, fileObservable)
                .firstElement().flatMapObservable(new Function<File, ObservableSource<? extends File>>() {
                    @Override
                    public ObservableSource<? extends File> apply(@NonNull File file) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<File>() {
                            @Override
                            public void subscribe(@NonNull ObservableEmitter<File> emitter) throws Exception {
                                emitter.onNext(file);
                                emitter.onComplete();
                            }
                        });
                    }
                });
    }

    /**
     * Deletes the internal cache directory and, when external storage is mounted, the external
     * cache directory; each directory is removed along with its contents.
     */
    public static void clearCache(Context context) {
        deleteDirectory(context.getCacheDir());
        boolean isSDExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (isSDExist) {
            deleteDirectory(context.getExternalCacheDir());
        }
    }
}
