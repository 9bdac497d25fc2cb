package com.galmetra.bean.ad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One ad slot handed out by the server: the network, its app and slot ids, and {@code info}, the Base64 JSON that
 * the aggregation engine plays.
 */
public class AdPosition implements Parcelable {
    public String channel;
    public String appId;
    public String positionId;
    public int adCount;
    public int minLimit;
    public String info;

    public AdPosition() {
    }

    protected AdPosition(Parcel in) {
        channel = in.readString();
        appId = in.readString();
        positionId = in.readString();
        adCount = in.readInt();
        minLimit = in.readInt();
        info = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channel);
        dest.writeString(appId);
        dest.writeString(positionId);
        dest.writeInt(adCount);
        dest.writeInt(minLimit);
        dest.writeString(info);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdPosition> CREATOR = new Creator<AdPosition>() {
        @Override
        public AdPosition createFromParcel(Parcel in) {
            return new AdPosition(in);
        }

        @Override
        public AdPosition[] newArray(int size) {
            return new AdPosition[size];
        }
    };
}
