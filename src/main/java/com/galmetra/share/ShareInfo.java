/*
 * Carries the data for one share: links, text, a thumbnail path or list, a bitmap, per-channel
 * mode flags and an optional mini program. It can be passed between components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order and with
 * matching types, because a Parcel stores no field names. CREATOR is what the platform uses to
 * rebuild the object.
 */
package com.galmetra.share;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.galmetra.bean.MiniProgram;

import java.io.File;
import java.util.List;

public class ShareInfo implements Parcelable {
    public String id;
    public String url;
    public String title;
    public String description;
    public String thumb;
    public String share_friend_url;
    public int type;
    public int from;
    public String scene_type;
    public Bitmap bitmap;
    /**
     * These flags pick the route in WeixinImpl.shareByLib: 1 sends through ShareUtils, other
     * values go through the WeChat SDK, and share_way_wechat 2 with a non-null miniProgram shares
     * a mini program.
     */
    public int share_way_wechat;
    public int share_way_wechat_timeline;
    public int share_way_qq;
    /**
     * Objects built with the bitmap constructor start at 2. The Parcel constructor overwrites this
     * with the stored value.
     */
    public int share_way_qq_zone = 2;
    public String share_qq_key;
    public int share_image = 0;

    public List<String> thumbs;
    public String share_to_other_url;

    public File image;
    public MiniProgram miniProgram;

    public ShareInfo(Bitmap bitmap, String des) {
        this.bitmap = bitmap;
        this.description = des;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        // This order is the wire format. A new field needs its read added at the same position in
        // ShareInfo(Parcel).
        dest.writeString(id);
        dest.writeString(url);
        dest.writeString(share_to_other_url);
        dest.writeString(share_friend_url);
        dest.writeString(title);
        dest.writeString(thumb);
        dest.writeString(description);
        dest.writeStringList(thumbs);
        dest.writeInt(type);
        dest.writeInt(from);
        dest.writeString(scene_type);
        // A null bitmap or miniProgram is written as a null marker and reads back as null.
        dest.writeParcelable(bitmap, flag);
        dest.writeInt(share_way_wechat);
        dest.writeInt(share_way_wechat_timeline);
        dest.writeInt(share_way_qq);
        dest.writeInt(share_way_qq_zone);
        dest.writeString(share_qq_key);
        dest.writeInt(share_image);
        dest.writeParcelable(miniProgram, flag);
    }

    public ShareInfo(Parcel in) {
        id = in.readString();
        url = in.readString();
        share_to_other_url = in.readString();
        share_friend_url = in.readString();
        title = in.readString();
        thumb = in.readString();
        description = in.readString();
        // Gives null when writeStringList was given null.
        thumbs = in.createStringArrayList();
        type = in.readInt();
        from = in.readInt();
        scene_type = in.readString();
        bitmap = in.readParcelable(Bitmap.class.getClassLoader());
        share_way_wechat = in.readInt();
        share_way_wechat_timeline = in.readInt();
        share_way_qq = in.readInt();
        share_way_qq_zone = in.readInt();
        share_qq_key = in.readString();
        share_image = in.readInt();
        miniProgram = in.readParcelable(MiniProgram.class.getClassLoader());
    }

    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {

        @Override
        public ShareInfo createFromParcel(Parcel in) {
            return new ShareInfo(in);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };
}
