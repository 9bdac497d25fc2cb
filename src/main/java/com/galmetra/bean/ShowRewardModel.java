/*
 * Parcelable settings for showing a reward: an ad play order, two ad positions, score strings,
 * display text and string flags. The helpers doubleReward, showToast and show_button return true
 * only when their field is exactly "1", so null or any other value counts as off. The
 * nine-argument constructor leaves top_image, rewardTitle and user_score null. Parceling writes
 * thirteen values, and the Parcel constructor reads them back in the same order, so a new field
 * must go at the same position in both.
 */
package com.galmetra.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galmetra.bean.ad.AdPosition;

import java.util.ArrayList;

public class ShowRewardModel  implements Parcelable {
    public ArrayList<AdPosition> play_order;
    public AdPosition adPosition1;
    public AdPosition adPosition2;
    public String score;
    public String v_type;
    public String top_image;
    public String rewardTitle;
    public String user_score;
    public String show_toast;//是否显示奖励弹窗，1 是  其他否
    /**
     * Both constructors overwrite this default; passing null to the nine-argument constructor
     * makes show_button() return false.
     */
    public String show_button = "1";//是否显示按钮，1是，非1否
    public String rewardVideoScore;
    public String  doubleReward;//是否开启看广告双倍奖励，1开启
    /**
     * The nine-argument constructor keeps this default of "0"; only the Parcel constructor
     * replaces it.
     */
    public String show_568_style="0";//是否允许显示568样式，1是

    public boolean doubleReward() {
        return "1".equals(doubleReward);
    }

    public boolean showToast() {
        return "1".equals(show_toast);
    }

    public ShowRewardModel(ArrayList<AdPosition> play_order, AdPosition adPosition1,
                           AdPosition adPosition2, String score, String v_type, String show_toast,String show_button,
                           String rewardVideoScore,String doubleReward) {
        this.play_order = play_order;
        this.adPosition1 = adPosition1;
        this.adPosition2 = adPosition2;
        this.score = score;
        this.v_type = v_type;
        this.show_toast=show_toast;
        this.show_button=show_button;
        this.rewardVideoScore=rewardVideoScore;
        this.doubleReward=doubleReward;
    }


    public ShowRewardModel(Parcel in) {
        // Pairs with writeTypedList; a null list is written as -1 and read back as null.
        play_order = in.createTypedArrayList(AdPosition.CREATOR);
        // The AdPosition class loader lets the reader find the concrete Parcelable class.
        adPosition1 = in.readParcelable(AdPosition.class.getClassLoader());
        adPosition2 = in.readParcelable(AdPosition.class.getClassLoader());
        score = in.readString();
        v_type = in.readString();
        top_image = in.readString();
        rewardTitle = in.readString();
        user_score = in.readString();
        show_toast = in.readString();
        show_button = in.readString();
        rewardVideoScore = in.readString();
        doubleReward = in.readString();
        show_568_style=in.readString();
    }

    public boolean show_button() {
        return "1".equals(show_button);
    }

    public static final Creator<ShowRewardModel> CREATOR = new Creator<ShowRewardModel>() {
        @Override
        public ShowRewardModel createFromParcel(Parcel in) {
            return new ShowRewardModel(in);
        }

        @Override
        public ShowRewardModel[] newArray(int size) {
            return new ShowRewardModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(play_order);
        dest.writeParcelable(adPosition1, flags);
        dest.writeParcelable(adPosition2, flags);
        dest.writeString(score);
        dest.writeString(v_type);
        dest.writeString(top_image);
        dest.writeString(rewardTitle);
        dest.writeString(user_score);
        dest.writeString(show_toast);
        dest.writeString(show_button);
        dest.writeString(rewardVideoScore);
        dest.writeString(doubleReward);
        dest.writeString(show_568_style);


    }
}
