/*
 * Describes an app update offer and can be written to and rebuilt from an Android Parcel.
 * is_coerce and is_open are stored as ints. Their getters turn them into booleans that are true
 * only for the value 1, while their setters still take the raw int. The Parcel constructor must
 * read fields in the same order that writeToParcel writes them.
 */
package com.galmetra.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Version implements Parcelable {
    public String title;
    public String description;
    public String app_version;
    public int is_coerce;
    public int is_open;
    public String url;
    public int popup_num;
    public String apk_size;

    public String getApk_size() {
        return apk_size;
    }

    public void setApk_size(String apk_size) {
        this.apk_size = apk_size;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    /**
     * Any value other than 1, including 0 or 2, reads as false.
     */
    public boolean getIs_coerce() {
        return is_coerce == 1;
    }

    public void setIs_coerce(int is_coerce) {
        this.is_coerce = is_coerce;
    }

    public String getUrl() {
        return url;
    }

    /**
     * As with getIs_coerce, only 1 gives true.
     */
    public boolean getIs_open() {
        return is_open == 1;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPopup_num() {
        return popup_num;
    }

    public void setPopup_num(int popup_num) {
        this.popup_num = popup_num;
    }

    public Version() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is title, description, app_version, is_coerce, url, popup_num, apk_size,
        // is_open, which differs from declaration order. The Parcel constructor mirrors it, so
        // both must change together.
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.app_version);
        dest.writeInt(this.is_coerce);
        dest.writeString(this.url);
        dest.writeInt(this.popup_num);
        dest.writeString(this.apk_size);
        dest.writeInt(this.is_open);
    }

    /**
     * Reading in declared order instead would put is_open's int where url's string was written and
     * pair later values with the wrong fields.
     */
    public Version(Parcel in) {
        this.title = in.readString();
        this.description = in.readString();
        this.app_version = in.readString();
        this.is_coerce = in.readInt();
        this.url = in.readString();
        this.popup_num = in.readInt();
        this.apk_size = in.readString();
        this.is_open = in.readInt();
    }

    public static final Parcelable.Creator<Version> CREATOR = new Parcelable.Creator<Version>() {
        @Override
        public Version createFromParcel(Parcel source) {
            return new Version(source);
        }

        @Override
        public Version[] newArray(int size) {
            return new Version[size];
        }
    };
}
