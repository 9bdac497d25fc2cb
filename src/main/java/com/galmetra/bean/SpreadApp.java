/*
 * Parcelable record of an app to promote and download: display fields, a download url and package
 * name, an md5, an install callback url, a resumable-download flag and an int origin. All
 * constructors other than the Parcel one end with from at -1, and support_resume_break_point
 * starts true unless parceled data says otherwise. The parcel order is id, seven strings from
 * title through installed_track_url, then score, is_download and from, then the flag. This order
 * differs from the order the fields are declared in, so a new field must go at the same spot in
 * writeToParcel and the Parcel constructor.
 */
package com.galmetra.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SpreadApp implements Parcelable {

    public int id;
    public String title;            // 应用名称
    public String description;      // 应用描述
    public String image;            // 应用图标
    public String ad_size;          // 广告位大小
    public String url;              // 下载地址
    public String pkg;              // 包名称字符串
    public int score;
    public int is_download;        // 是否可下载
    public String md5;              // 文件md5
    public String installed_track_url; // 安装回调地址
    /**
     * Starts true; only parceled data can turn it off, apart from direct assignment.
     */
    public boolean support_resume_break_point=true;// 是否支持断点续传
    /**
     * The initializer already gives -1 to the no-argument constructor, and the other constructors
     * set -1 explicitly.
     */
    public int from=-1;                   //来源位置

   
    public SpreadApp() {
    }

    public SpreadApp(String title, String url) {
        this.title = title;
        this.url = url;
        this.from=-1;
    }

    public SpreadApp(int id, String title, String description, String image,
                     String ad_size, String url, String pkg, int score, int is_download) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.image = image;
        this.ad_size = ad_size;
        this.url = url;
        this.pkg = pkg;
        this.score = score;
        this.is_download = is_download;
        this.from=-1;
    }

    public SpreadApp(Parcel in) {
        id = in.readInt();
        title = in.readString();
        description = in.readString();
        image = in.readString();
        ad_size = in.readString();
        url = in.readString();
        pkg = in.readString();
        // md5 and installed_track_url are read before score, matching writeToParcel rather than
        // the declaration order.
        md5 = in.readString();
        installed_track_url = in.readString();
        score = in.readInt();
        is_download = in.readInt();
        from=in.readInt();
        support_resume_break_point=in.readByte() != 0;
    }

    public static final Creator<SpreadApp> CREATOR = new Creator<SpreadApp>() {
        @Override
        public SpreadApp createFromParcel(Parcel in) {
            return new SpreadApp(in);
        }

        @Override
        public SpreadApp[] newArray(int size) {
            return new SpreadApp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(image);
        dest.writeString(ad_size);
        dest.writeString(url);
        dest.writeString(pkg);
        dest.writeString(md5);
        dest.writeString(installed_track_url);
        dest.writeInt(score);
        dest.writeInt(is_download);
        dest.writeInt(from);
        // The boolean travels as one byte, 1 or 0, and the reader treats any non-zero byte as
        // true.
        dest.writeByte((byte) (support_resume_break_point?1:0));
    }
}
