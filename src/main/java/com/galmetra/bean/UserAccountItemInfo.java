/*
 * Carries four text fields for one account item and flattens them into an Android Parcel and back.
 */
package com.galmetra.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserAccountItemInfo implements Parcelable {

    public String tilte;
    public String content;
    public String lable;
    public String url;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order tilte, content, lable, url must match the read order in the Parcel
        // constructor; changing one side alone swaps field values.
        dest.writeString(this.tilte);
        dest.writeString(this.content);
        dest.writeString(this.lable);
        dest.writeString(this.url);
    }

    public UserAccountItemInfo() {
    }

    public UserAccountItemInfo(Parcel in) {
        this.tilte = in.readString();
        this.content = in.readString();
        this.lable = in.readString();
        this.url = in.readString();
    }

    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor; newArray only
     * allocates an array of nulls.
     */
    public static final Creator<UserAccountItemInfo> CREATOR = new Creator<UserAccountItemInfo>() {
        @Override
        public UserAccountItemInfo createFromParcel(Parcel source) {
            return new UserAccountItemInfo(source);
        }

        @Override
        public UserAccountItemInfo[] newArray(int size) {
            return new UserAccountItemInfo[size];
        }
    };
}
