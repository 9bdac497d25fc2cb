/*
 * Builds and fires share intents aimed at fixed activities of the WECHAT_PACKAGE app and, in
 * shareToQq, at one of two fixed packages, plus helpers for viewing an image file and turning
 * bitmaps into bytes. Image shares start from a URL list and drop empty entries. Each URL is
 * downloaded through FileUtils.loadImageFile, mapped to a URI with FileUtils.getFileUri, and
 * collected with toList. The list goes to an intent builder that uses ACTION_SEND for one URI and
 * ACTION_SEND_MULTIPLE for several. Behaviour toward the WECHAT_PACKAGE app branches on
 * isWechatNewVersion, computed once when the class loads.
 */
package com.galmetra.utils;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.daldania.bingo.R;
import com.galmetra.App;
import com.galmetra.control.Logcat;
import com.galmetra.network.NetWorkConfig;
import com.galmetra.network.RxSchedulers;
import com.galmetra.preference.PreferencesUtils;
import com.galmetra.share.ShareInfo;
import com.galmetra.ui.dialog.CustomDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareUtils {
    /**
     * Package used for every explicit component and launch intent in this class that targets this
     * app.
     */
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final int SHARE_REQUEST_CODE = 0x315;

    /**
     * Evaluated once at class load. Dots are stripped from the installed version name and the
     * remaining digits are compared as one number; for example "6.7.3" becomes 673, which is above
     * 666 and sets true.
     */
    public static boolean isWechatNewVersion = BaseDataParse.parseIntOrZero(PackageUtils.getVersionName(WECHAT_PACKAGE).replace(".","")) > 666;

    /**
     * Compresses the whole bitmap to PNG, which ignores the quality argument because it is
     * lossless. When recycle is true, the caller's bitmap is recycled after encoding and must not
     * be drawn again. The bytes are copied out before the stream is closed.
     */
    public static byte[] bitmapToPngBytes(Bitmap zoomedBitmap, boolean recycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        zoomedBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if(recycle) {
            zoomedBitmap.recycle();
        }
        byte[] bytes = baos.toByteArray();
        try {
            baos.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return bytes;

    }

    /**
     * Decodes the cached copy of uri, if any, at 2 bytes per pixel with RGB_565, which drops
     * alpha. Returns null when the cache file is missing or BitmapFactory cannot decode it.
     */
    public static Bitmap decodeCachedBitmap(String uri) {
        File file = NetWorkConfig.getCacheFile(uri);
        if(file.exists()){

            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;

            return BitmapFactory.decodeFile(file.toString(), options);

        }
        return null;
    }

    /**
     * Sends text to the app's share activity. An empty title falls back to the wx_share_des
     * string, and the url, when present, goes on the next line. A missing target activity is
     * logged instead of crashing.
     */
    public static void shareTextToWechat(Context ctx, ShareInfo info) {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(componentName);
        intent.setAction(Intent.ACTION_SEND);//设置分享行为
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType("text/*");//设置分享内容的类型
        String title = TextUtils.isEmpty(info.title) ? App.getFormattedString(R.string.wx_share_des) : info.title;
        String txt = title + "\n" + (TextUtils.isEmpty(info.url) ? "" : info.url);
        if(!TextUtils.isEmpty(txt)) {
            intent.putExtra(Intent.EXTRA_TEXT, txt);
        }
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logcat.e(e, "");
        }
    }

    public static void shareToQqText(Context ctx, ShareInfo info) {
        shareToQq(ctx, info, null);
    }

    @SuppressLint("NewApi")
    public static void viewImageFile(Context context, File file) {
        if (context == null || file == null || !file.exists()) return;
        context.getResources();
        Intent openFileIntent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(App.getAppContext(), "com.daldania.bingo.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        openFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        openFileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        openFileIntent.setDataAndType(uri, "image/png");
        try {
            context.startActivity(openFileIntent);
        } catch (ActivityNotFoundException e) {
            Logcat.e(e, "");
        }
    }

    /**
     * When isWechatNewVersion holds and preference 180 is false, the share waits until the user
     * acts on the hint dialog; otherwise it starts at once. Either way null urls are passed, so
     * the images come from info.
     */
    public static void shareToWechatTimeline(Context ctx, ShareInfo info, boolean useCache) {
        if(isWechatNewVersion&&!PreferencesUtils.getBooleanOrDefault(180, false)) {
            CustomDialog.create(ctx).showWechatShareHint((dialog, o) -> {
                shareMultiImageToTimeline(ctx, info, null, useCache);
            });
        }else {
            shareMultiImageToTimeline(ctx, info, null, useCache);
        }
    }

    public static void shareToQq(Context ctx, ShareInfo info, File imgFile) {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setAction(Intent.ACTION_SEND);
        String title = TextUtils.isEmpty(info.title) ? "" : info.title;
        String dsc = TextUtils.isEmpty(info.description) ? "" : info.description;
        String url = TextUtils.isEmpty(info.url) ? "" : info.url;
        shareIntent.putExtra(Intent.EXTRA_TEXT, title + "\n" + dsc + "\n" + url);

        if (imgFile != null && imgFile.exists()) {
            shareIntent.setType("image/*");
            Uri uri = FileUtils.getFileUri(imgFile);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        } else {
            shareIntent.setType("text/plain");
        }

        if (PackageUtils.isPackageInstalled("com.tencent.mobileqq")) {
            shareIntent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            ctx.startActivity(shareIntent);
        } else if (PackageUtils.isPackageInstalled("com.tencent.tim")) {
            shareIntent.setClassName("com.tencent.tim", "com.tencent.mobileqq.activity.JumpActivity");
            ctx.startActivity(shareIntent);
        } else {
            ToastUtils.postToast("请安装QQ或Tim");
        }

    }

    /**
     * URL priority is the given urls, else info.thumbs, else a one-item list of info.thumb, else
     * an empty list. flatMap can deliver files in completion order rather than list order. A
     * failed download aborts the whole share and is only logged. The text prefers share_friend_url
     * over url, and an empty URI list still opens the timeline share with an empty-image flag.
     */
    public static void shareMultiImageToTimeline( Context ctx, ShareInfo info, List<String> urls, boolean useCache) {
        List<String> params = new ArrayList<>();
        if(urls == null || urls.size() <= 0) {
            if (info.thumbs != null && info.thumbs.size() > 0) {
                urls = info.thumbs;
            } else {
                if (!TextUtils.isEmpty(info.thumb)) {
                    params.add(0, info.thumb);
                }
                urls = params;
            }
        }

        Observable<Uri> source = Observable.fromIterable(urls)
                .filter(s -> !TextUtils.isEmpty(s))
                .flatMap(new Function<String, ObservableSource<File>>() {
                    @Override
                    public ObservableSource<File> apply(@NonNull String url) throws Exception {
                        return FileUtils.loadImageFile(url, useCache, R.string.load_img);
                    }
                })
                .map(FileUtils::getFileUri);
        String title = TextUtils.isEmpty(info.title) ? App.getFormattedString(R.string.wx_share_des) : info.title;
        String txt = title + "\n" + (TextUtils.isEmpty(info.share_friend_url) ? info.url : info.share_friend_url);
        source.compose(RxSchedulers.mainThreadTransformer())
                .toList()
                .subscribe(uris -> {
                    // toList collects into an ArrayList, which this cast and the list-valued
                    // EXTRA_STREAM rely on.
                    shareImagesToTimeline(ctx, txt, (ArrayList<Uri>) uris);
                }, e -> {
                    Logcat.e(e, "shareMulitImageToTimeline");
                });
    }

    /**
     * Starts the app's default launch activity, and returns quietly when the package has no launch
     * intent, as when it isn't installed.
     */
    public static void launchWechat(Context ctx) {
        PackageManager packageManager = ctx.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(ShareUtils.WECHAT_PACKAGE);
        if (intent == null) {
            return;
        }
        intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ctx.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shareToWechatFriend(final Context ctx, final ShareInfo info) {
        shareImagesToWechatFriend(ctx, info, (List<String>) null);
    }

    /**
     * Unlike shareMultiImageToTimeline, this copies info.thumbs before appending info.thumb, so
     * info itself is not modified and the thumb is shared in addition to the thumbs. When urls are
     * given, thumb is ignored. Images are always re-downloaded (useCache false), and a failed
     * download drops the share with a log entry.
     */
    public static void shareImagesToWechatFriend(final Context ctx, final ShareInfo info, List<String> urls) {
        List<String> params = new ArrayList<>();
        if(urls == null || urls.size() <= 0) {
            if (info.thumbs != null && info.thumbs.size() > 0) {
                urls = new ArrayList<>(info.thumbs);
            } else {
                urls = params;
            }

            if (!TextUtils.isEmpty(info.thumb)) {
                urls.add(info.thumb);
            }
        }
        Observable.fromIterable(urls)
                .filter(s -> !TextUtils.isEmpty(s))
                .flatMap(s -> FileUtils.loadImageFile(s, false, R.string.load_img))
                .map(FileUtils::getFileUri)
                .toList()
                .subscribe(uris -> {
                    shareImageUrisToWechat(ctx, (ArrayList<Uri>) uris);
                }, e -> {
                    Logcat.e(e, "shareImgUIImg");
                });
    }

    /**
     * Targets the timeline share activity. Non-empty text goes in the Kdescription extra and is
     * also copied to the clipboard when isWechatNewVersion is true. Zero URIs send the
     * Ksnsupload_empty_img flag, one URI a single EXTRA_STREAM, and more than one an
     * ACTION_SEND_MULTIPLE list.
     */
    public static void shareImagesToTimeline(Context ctx, String txt, ArrayList<Uri> uris) {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName comp = new ComponentName(WECHAT_PACKAGE, "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        intent.setComponent(comp);
        intent.setType("image/*");
        if (!TextUtils.isEmpty(txt)) {
            if (isWechatNewVersion) {
                ClipboardUtil.copyTextShowToast(txt, true);
            }
            intent.putExtra("Kdescription", txt);
        }

        if (uris == null || uris.size() == 0) {
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra("Ksnsupload_empty_img", true);
        } else if (uris.size() == 1) {
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.putExtra(Intent.EXTRA_STREAM, uris);
            Logcat.tag("shareToTimeLineUI")
                    .e("shareToTimeLineUI urls %s", uris.toString());
        }
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logcat.e(e, "");
        }
    }

    /**
     * Same one-versus-many dispatch as shareImagesToTimeline, but aimed at the image share
     * activity and with no text. A null or empty list is logged and nothing starts.
     */
    public static void shareImageUrisToWechat(Context ctx, ArrayList<Uri> uris) {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName componentName = new ComponentName(WECHAT_PACKAGE, "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(componentName);
        intent.setType("image/*");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (uris == null || uris.size() == 0) {
            Logcat.log("分享图片不能为 空");
            return;
        }
        //分享多张图片
        if (uris.size() == 1) {
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.putExtra(Intent.EXTRA_STREAM, uris);
        }
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logcat.e(e, "");
        }

    }

    /**
     * Tries to attach the downloaded thumbnail. If the download fails, or thumbUrl is empty, the
     * share still goes out as text only through shareToQq with a null file.
     */
    public static void shareToQqWithImageUrl(final Context ctx, final ShareInfo info, String thumbUrl) {
        if (!TextUtils.isEmpty(thumbUrl)) {
            Observable<File> plannerImageListener = FileUtils.loadImageFile(thumbUrl, true, R.string.load_img);
            plannerImageListener.compose(RxSchedulers.mainThreadTransformer())
                    .subscribe(file -> {
                        shareToQq(ctx, info, file);
                    }, throwable -> {
                        shareToQq(ctx, info, null);
                    });
        } else {
            shareToQq(ctx, info, null);
        }
    }


    /**
     * Opens the app's main launcher activity by explicit component rather than through
     * PackageManager. Any failure, including the app being absent, is caught and printed.
     */
    public static void openWechatLauncher(Context ctx) {
        Intent intent = new Intent();
        ComponentName cmp = new ComponentName(ShareUtils.WECHAT_PACKAGE, "com.tencent.mm.ui.LauncherUI");
        intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setComponent(cmp);
        try {
            ctx.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
