/*
 * Parcelable target for opening a mini program: a package name, the original appId, serid, path
 * and an int miniprogramType. The Parcel constructor reads the fields in the exact order
 * writeToParcel writes them, so a new field must be added at the same place in both.
 */
package com.galmetra.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MiniProgram implements Parcelable {
    public String package_name;
    public String appId;//小程序原始id
    public String serid;
    public String path;
    public int miniprogramType;

    /**
     * Leaves package_name null and miniprogramType 0.
     */
    public MiniProgram(String appId, String serid, String path) {
        this.appId = appId;
        this.serid = serid;
        this.path = path;
    }

    public MiniProgram() {
    }

    public MiniProgram(Parcel in) {
        package_name = in.readString();
        appId = in.readString();
        serid = in.readString();
        path = in.readString();
        miniprogramType = in.readInt();
    }

    public static final Creator<MiniProgram> CREATOR = new Creator<MiniProgram>() {
        @Override
        public MiniProgram createFromParcel(Parcel in) {
            return new MiniProgram(in);
        }

        @Override
        public MiniProgram[] newArray(int size) {
            return new MiniProgram[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(package_name);
        dest.writeString(appId);
        dest.writeString(serid);
        dest.writeString(path);
        dest.writeInt(miniprogramType);
    }
}
