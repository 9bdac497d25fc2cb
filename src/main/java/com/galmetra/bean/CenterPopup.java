/*
 * Parcelable description of a centre popup: a source kind (image or lottie, per its comment), a
 * url, and whether a lottie loops. writeToParcel and the Parcel constructor must keep the same
 * order, source then url then the loop flag. The flag is stored as one byte, 1 for true and 0 for
 * false.
 */
package com.galmetra.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CenterPopup implements Parcelable {
    public String source; //图片或lottie
    public String url;//源
    public boolean lottie_loop;//lottie是否循环播放

    /**
     * The two-argument form defaults to looping, while the no-argument form leaves lottie_loop
     * false.
     */
    public CenterPopup(String source, String url) {
        this.source = source;
        this.url = url;
        lottie_loop = true;
    }

    public CenterPopup() {

    }

    public CenterPopup(String source, String url, boolean lottie_loop) {
        this.source = source;
        this.url = url;
        this.lottie_loop = lottie_loop;
    }

    public CenterPopup(Parcel in) {
        source = in.readString();
        url = in.readString();
        lottie_loop = in.readByte() != 0;
    }

    public static final Creator<CenterPopup> CREATOR = new Creator<CenterPopup>() {
        @Override
        public CenterPopup createFromParcel(Parcel in) {
            return new CenterPopup(in);
        }

        @Override
        public CenterPopup[] newArray(int size) {
            return new CenterPopup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(source);
        dest.writeString(url);
        dest.writeByte((byte) (lottie_loop ? 1 : 0));
    }
}
