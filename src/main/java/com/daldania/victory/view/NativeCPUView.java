/*
 * Custom RelativeLayout that renders one feed item from an IBasicCPUData: a title, either one big
 * image or three small ones, a video-play marker, and a bottom line of author plus extra text, or
 * an app-download block for download ads. bindData copies the item's type, title and image URLs
 * into fields, picks the author and info text by type and wires the ad links. It then calls
 * bindViews, which reads those fields and hands each one to bindField to show text or load an
 * image through AQuery. The fields therefore carry state from one bind to the next, and bindViews
 * does nothing when the AQuery is null.
 */
package com.daldania.victory.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.daldania.victory.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NativeCPUView extends RelativeLayout {

    /**
     * Second counts used by formatTimeAgo; a month is a flat 30 days and a year 365 days.
     */
    public static final long SECONDS_PER_HOUR = 3600;
    public static final long SECONDS_PER_YEAR = 365 * 24 * 3600;
    public static final long SECONDS_PER_MONTH = 30 * 24 * 3600;
    public static final long SECONDS_PER_DAY = 24 * 3600;
    public static final long SECONDS_PER_MINUTE = 60;

    public View rootView;

    /**
     * Values collected by bindData and read by bindViews; they persist between binds of the same
     * view.
     */
    public String type;
    public String title;
    public String author;
    public String infoText;
    public String imageUrl1;
    public String imageUrl2;
    public String imageUrl3;
    public TextView topTextView;
    public ImageView imageLeft;
    public ImageView imageMid;
    public ImageView imageRight;
    public ImageView imageBigPic;
    public ImageView videoPlay;
    public View bottomContainer;
    public TextView bottomFirstText;
    public ImageView bottomContainerAdLogo;
    public TextView bottomSecondText;
    public ImageView dislikeIcon;
    public View appDownloadContainer;
    public TextView appName;
    public TextView appVersion;
    public TextView appPublisher;
    public TextView privacyLink;
    public TextView permissionLink;

    public NativeCPUView(Context context) {
        this(context, null);
    }

    public NativeCPUView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeCPUView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs);
    }

    /**
     * 初始化控件信息
     */
    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated straight into this view, so each find below searches the newly
        // added children.
        rootView = inflater.inflate(R.layout.native_cpu_view, this, true);

        topTextView = (TextView) rootView.findViewById(R.id.top_text_view);
        imageLeft = (ImageView) rootView.findViewById(R.id.image_left);
        imageMid = (ImageView) rootView.findViewById(R.id.image_mid);
        imageRight = (ImageView) rootView.findViewById(R.id.image_right);
        imageBigPic = (ImageView) rootView.findViewById(R.id.image_big_pic);
        videoPlay = (ImageView) rootView.findViewById(R.id.video_play);
        bottomContainer = rootView.findViewById(R.id.bottom_container);
        bottomFirstText = (TextView) rootView.findViewById(R.id.bottom_first_text);
        bottomContainerAdLogo = (ImageView) rootView.findViewById(R.id.bottom_container_adlogo);
        bottomSecondText = (TextView) rootView.findViewById(R.id.bottom_second_text);
        dislikeIcon = (ImageView) rootView.findViewById(R.id.dislike_icon);
        appDownloadContainer = rootView.findViewById(R.id.app_download_container);
        appName = (TextView) rootView.findViewById(R.id.app_name);
        appVersion = (TextView) rootView.findViewById(R.id.app_version);
        privacyLink = (TextView) rootView.findViewById(R.id.privacy_link);
        permissionLink = (TextView) rootView.findViewById(R.id.permission_link);
        appPublisher = (TextView) rootView.findViewById(R.id.app_publisher);
    }

    /**
     * 填充数据
     */
    public void bindData(final IBasicCPUData imgdata, AQuery query) {
        // A null item leaves the view unchanged.
        if (imgdata != null) {
            type = imgdata.getType();
            title = imgdata.getTitle();
            resolveImageUrls(imgdata);

            // Type is compared case-insensitively. Ad items get the brand name, with a fixed
            // fallback when it is empty, and the label "广告" as bottom text. The ad logo and that
            // label both open the same fixed page.
            boolean isAd = "ad".equalsIgnoreCase(type);
            if (isAd) {
                // 如果是广告
                author = imgdata.getBrandName();
                if (TextUtils.isEmpty(author)) {
                    author = "精选推荐";
                }
                infoText = "广告";
                bottomContainerAdLogo.setVisibility(VISIBLE);
                bottomContainerAdLogo.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NativeCPUView.openUrl(NativeCPUView.this, "https://union.baidu.com");
                    }
                });
                bottomSecondText.setClickable(true);
                bottomSecondText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NativeCPUView.openUrl(NativeCPUView.this, "https://union.baidu.com");
                    }
                });
                // Download ads swap the bottom line for the app block with name, version,
                // publisher, and privacy and permission links; other ads show the bottom line.
                boolean isDownloadApp = imgdata.isDownloadApp();
                bottomContainer.setVisibility(isDownloadApp ? GONE : VISIBLE);
                appDownloadContainer.setVisibility(isDownloadApp ? VISIBLE : GONE);

                appName.setText(imgdata.getBrandName());
                appVersion.setText("版本:" + imgdata.getAppVersion());
                appPublisher.setText(imgdata.getAppPublisher());

                privacyLink.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NativeCPUView.openUrl(NativeCPUView.this, imgdata.getAppPrivacyUrl());
                    }
                });
                permissionLink.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NativeCPUView.openUrl(NativeCPUView.this, imgdata.getAppPermissionUrl());
                    }
                });

            } else {
                // Non-ad items undo the ad-only state a reused view may still hold: the app block
                // and logo are hidden and the click on the second text is dropped.
                appDownloadContainer.setVisibility(GONE);
                bottomContainer.setVisibility(VISIBLE);
                bottomContainerAdLogo.setVisibility(GONE);
                bottomSecondText.setOnClickListener(null);
                bottomSecondText.setClickable(false);
                // 如果是新闻
                if ("news".equalsIgnoreCase(type)) {
                    // 底部显示作者和时间
                    author = imgdata.getAuthor();
                    // Image items take the same path and video items show a play count instead;
                    // any other type keeps the author and infoText left from the previous bind.
                    infoText = formatTimeAgo(imgdata.getUpdateTime());
                } else if ("image".equalsIgnoreCase(type)) {
                    // 底部显示作者和时间
                    author = imgdata.getAuthor();
                    infoText = formatTimeAgo(imgdata.getUpdateTime());
                } else if ("video".equalsIgnoreCase(type)) {
                    // 底部显示作者和播放次数
                    author = imgdata.getAuthor();
                    infoText = formatPlayCount(imgdata.getPlayCounts());
                }
            }

            bindViews(query);
        }
    }


    /**
     * 图片地址整理
     */
    private void resolveImageUrls(IBasicCPUData imgdata) {
        // The three small images are used only when the small list has more than two entries.
        // Otherwise the first full image, or failing that the thumbnail, fills imageUrl1 and the
        // other two become empty, which makes bindViews choose the big-image layout.
        List<String> imageUrls = imgdata.getImageUrls();
        List<String> smallImageUrls = imgdata.getSmallImageUrls();
        if (smallImageUrls != null && smallImageUrls.size() > 2) {
            imageUrl1 = (smallImageUrls.get(0));
            imageUrl2 = (smallImageUrls.get(1));
            imageUrl3 = (smallImageUrls.get(2));
        } else if (imageUrls != null && imageUrls.size() > 0) {
            imageUrl1 = imageUrls.get(0);
            imageUrl2 = "";
            imageUrl3 = "";
        } else {
            imageUrl1 = imgdata.getThumbUrl();
            imageUrl2 = "";
            imageUrl3 = "";
        }
    }

    /**
     * 控件绑定数据和展示
     */
    private void bindViews(AQuery query) {
        if (query != null) {

            boolean isAd = "ad".equalsIgnoreCase(type);
            boolean isVideo = "video".equalsIgnoreCase(type);
            bindField(this.topTextView, query, this.title, 1);

            // The three-image layout needs both the second and third URLs; if either is empty, the
            // first URL goes to the big image and the three small views are hidden.
            if (TextUtils.isEmpty(imageUrl2)
                    || TextUtils.isEmpty(imageUrl3)) {
                // 大图
                bindField(this.imageBigPic, query, this.imageUrl1, 2);
                imageLeft.setVisibility(GONE);
                imageMid.setVisibility(GONE);
                imageRight.setVisibility(GONE);
            } else {
                // 三小图
                bindField(this.imageLeft, query, this.imageUrl1, 2);
                bindField(this.imageMid, query, this.imageUrl2, 2);
                bindField(this.imageRight, query, this.imageUrl3, 2);
                imageBigPic.setVisibility(GONE);
            }
            // The play marker shows only for video items, whichever image layout was chosen.
            videoPlay.setVisibility(isVideo ? VISIBLE : GONE);
            bindField(this.bottomFirstText, query, this.author, 1);
            bindField(this.bottomSecondText, query, this.infoText, 1);

        }
    }

    /**
     * 字段绑定
     */
    private void bindField(View view, AQuery query, String field, int type) {
        // An empty or null value hides the view; otherwise mode 1 sets the text and mode 2 loads
        // an image from the URL.
        if (TextUtils.isEmpty(field)) {
            view.setVisibility(GONE);
        } else {
            view.setVisibility(VISIBLE);
            if (type == 1) {
                // 字段
                query.id(view).text(field);
            } else if (type == 2) {
                // 图片
                query.id(view).image(field, false, true, 0, 0, new BitmapAjaxCallback() {
                    @Override
                    public void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                        // The bitmap is applied only while the view is visible, so a view hidden
                        // by a later bind does not receive an image that arrives late.
                        if (iv.getVisibility() == VISIBLE) {
                            iv.setImageBitmap(bm);
                        }
                    }
                });
            }
        }
    }

    /**
     * 展示URL
     */
    public static void openUrl(NativeCPUView adView, String url) {
        // Static entry point used by the click listeners to open a URL through this view's own
        // context.
        adView.launchUrl(url);
    }

    private void launchUrl(String url) {
        // Any failure while parsing the URL or starting a viewing activity is logged and
        // swallowed, so a click on a link does not throw.
        try {
            Intent intent = new Intent();
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            intent.setAction(Intent.ACTION_VIEW);
            getContext().startActivity(intent);
        } catch (Throwable e) {
            Log.e("NativeCPUView", "Show url error: " + e.getMessage());
        }
    }

    /**
     * 通过时间字符串返回相隔时间
     *
     * @return 相隔时间
     */
    private String formatTimeAgo(String updateTime) {
        // Parses "yyyy-MM-dd HH:mm" and returns the gap to now in the largest whole unit. For
        // example, an update 7200 s ago gives "2小时前". An update 45 days ago (3888000 s) is past
        // the 30-day month, so 3888000 / 2592000 gives "1月前".
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            Date date = dateFormat.parse(updateTime);
            // A null parse result, an unparseable string and a future time all fall back to the
            // raw input string.
            if (date == null) {
                return updateTime;
            }
            long updateTimeL = date.getTime();
            long currentTime = System.currentTimeMillis();
            if (currentTime < updateTimeL) {
                // 将来的某个时间才发布的消息？直接显示原始时间
                return updateTime;
            }
            long diff = currentTime - updateTimeL;
            // Milliseconds are truncated to whole seconds, so any gap under 60 s gives "刚刚".
            diff = diff / 1000;
            if (diff < SECONDS_PER_MINUTE) {
                return "刚刚";
            } else if (diff < SECONDS_PER_HOUR) {
                return (int) (diff / SECONDS_PER_MINUTE) + "分钟前";
            } else if (diff < SECONDS_PER_DAY) {
                return (int) (diff / SECONDS_PER_HOUR) + "小时前";
            } else if (diff < SECONDS_PER_MONTH) {
                return (int) (diff / SECONDS_PER_DAY) + "天前";
            } else if (diff < SECONDS_PER_YEAR) {
                return (int) (diff / SECONDS_PER_MONTH) + "月前";
            } else {
                return (int) (diff / SECONDS_PER_YEAR) + "年前";
            }
        } catch (Throwable e) {
            // 可能是解析日期字符串失败，直接原样显示
            return updateTime;
        }
    }

    /**
     * 返回播放次数的文字表示（不是播放时长）
     *
     * @param playCounts — 播放次数
     * @return 文字描述
     */
    private String formatPlayCount(int playCounts) {
        // Negative counts show 0 and counts under 10000 show as they are. Larger counts are shown
        // in units of 10000 with one truncated decimal: 123456 gives 12 with remainder 3456, so
        // "播放: 12.3万". 120000 has no remainder and gives "播放: 12万".
        StringBuilder sb = new StringBuilder();
        sb.append("播放: ");

        if (playCounts < 0) {
            sb.append(0);
        } else if (playCounts < 10000) {
            sb.append(playCounts);
        } else {
            sb.append(playCounts / 10000);
            // The remainder divided by 1000 gives the single decimal digit. A remainder below
            // 1000, such as 10500 with remainder 500, still adds the point and prints "1.0万".
            int hundred = playCounts % 10000;
            if (hundred > 0) {
                sb.append(".");
                sb.append(hundred / 1000);
            }
            sb.append("万");
        }
        return sb.toString();
    }


}
