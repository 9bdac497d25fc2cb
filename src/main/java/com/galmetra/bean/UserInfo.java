/*
 * Holds the user's profile, binding status and balance strings, and can be written to and rebuilt
 * from an Android Parcel. Status fields arrive as strings. The is-checks compare them to "1",
 * while the get-accessors parse them to ints with 0 as the fallback argument. The static helpers
 * turn a raw money or score string into display text. Writing and reading the Parcel share one
 * field order that both sides must keep, and NoticeInfo is written as a nested Parcelable.
 */
package com.galmetra.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galmetra.utils.BaseDataParse;
import com.galmetra.utils.StringUtils;

public class UserInfo implements Parcelable {
    public String uid;
    public String invite_code;
    public String mobile;
    public String flag;
    public String gender;
    public String phone_status;
    public String qq_status;
    public String wx_status;
    public String nickname;
    public String avatar;
    public String token_sign;
    public String userstype;
    public String cash_progress;
    public String is_register;
    public NoticeInfo notice_info;
    public String money;
    public String score;
    /**
     * The twelve event flags default to 0 and go through the Parcel as ints after all the string
     * fields.
     */
    public int event_1 = 0;
    public int event_2 = 0;
    public int event_3 = 0;
    public int event_4 = 0;
    public int event_5 = 0;
    public int event_6 = 0;
    public int event_7 = 0;
    public int event_8 = 0;
    public int event_9 = 0;
    public int event_10 = 0;
    public int event_11 = 0;
    public int event_12 = 0;

    /**
     * Only the exact string "1" counts; null, "0" or " 1" give false, and isTest applies the same
     * rule to userstype.
     */
    public boolean isBindMobile() {
        return "1".equals(phone_status);
    }

    public boolean isTest() {
        return "1".equals(userstype);
    }

    @Override
    public String toString() {
        return "uid:" + uid + " phone:" + mobile + " nickname:" + nickname;
    }

    /**
     * These accessors parse their string field through BaseDataParse.parseInt, passing 0 as the
     * fallback value.
     */
    public int getGender() {
        return BaseDataParse.parseInt(gender, 0);
    }

    public int getPhone_status() {
        return BaseDataParse.parseInt(phone_status, 0);
    }

    public int getQq_status() {
        return BaseDataParse.parseInt(qq_status, 0);
    }

    public int getWx_status() {
        return BaseDataParse.parseInt(wx_status, 0);
    }

    /**
     * Treats money as an integer count at 0.00001 yuan per unit: "123456" gives 1.23456 before
     * roundTwoDecimals. That value follows the thousands-formatted original with a ≈ sign and 元.
     * The float multiplication loses precision for large counts before rounding.
     */
    public static CharSequence getUserMoneyString(String money) {
        int userMoneyInt = BaseDataParse.parseInt(money, 0);
        String rmbMoney = "≈" + StringUtils.roundTwoDecimals(userMoneyInt * 0.00001f) + "元";
        return StringUtils.formatThousands(money) + rmbMoney;
    }
    /**
     * Returns the plain integer up to 10000 and switches to units of 万, ten thousand, above it.
     * "10000" stays "10000", while "25000" becomes 2.5 before roundTwoDecimals, then 万.
     */
    public static String getUserScoreString(String money) {
        int userMoneyInt = BaseDataParse.parseInt(money, 0);
        String rmbMoney = String.valueOf(userMoneyInt);
        if (userMoneyInt > 10000) {
            rmbMoney = StringUtils.roundTwoDecimals(userMoneyInt * 0.0001f) + "万";
        }
        return rmbMoney;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.invite_code);
        dest.writeString(this.mobile);
        dest.writeString(this.flag);
        dest.writeString(this.gender);
        dest.writeString(this.phone_status);
        dest.writeString(this.qq_status);
        dest.writeString(this.wx_status);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeString(this.token_sign);
        dest.writeString(this.is_register);
        // A null notice_info is recorded as null, and readParcelable returns null for it.
        dest.writeParcelable(this.notice_info, flags);
        dest.writeString(this.money);
        dest.writeString(this.score);
        dest.writeString(this.userstype);
        dest.writeInt(this.event_1);
        dest.writeInt(this.event_2);
        dest.writeInt(this.event_3);
        dest.writeInt(this.event_4);
        dest.writeInt(this.event_5);
        dest.writeInt(this.event_6);
        dest.writeInt(this.event_7);
        dest.writeInt(this.event_8);
        dest.writeInt(this.event_9);
        dest.writeInt(this.event_10);
        dest.writeInt(this.event_11);
        dest.writeInt(this.event_12);
    }

    public UserInfo() {
    }

    public UserInfo(Parcel in) {
        this.uid = in.readString();
        this.invite_code = in.readString();
        this.mobile = in.readString();
        this.flag = in.readString();
        this.gender = in.readString();
        this.phone_status = in.readString();
        this.qq_status = in.readString();
        this.wx_status = in.readString();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.token_sign = in.readString();
        this.is_register = in.readString();
        // The class loader lets the Parcel find the NoticeInfo class when it unmarshals the nested
        // object.
        this.notice_info = in.readParcelable(NoticeInfo.class.getClassLoader());
        this.money = in.readString();
        this.score = in.readString();
        this.userstype = in.readString();
        this.event_1 = in.readInt();
        this.event_2 = in.readInt();
        this.event_3 = in.readInt();
        this.event_4 = in.readInt();
        this.event_5 = in.readInt();
        this.event_6 = in.readInt();
        this.event_7 = in.readInt();
        this.event_8 = in.readInt();
        this.event_9 = in.readInt();
        this.event_10 = in.readInt();
        this.event_11 = in.readInt();
        this.event_12 = in.readInt();
    }

    /**
     * The static CREATOR that Android uses to rebuild UserInfo; it delegates to the Parcel
     * constructor.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    /**
     * NoticeInfo is a static nested class; AlipayInfo is an inner, not static, class, so each
     * AlipayInfo instance needs an enclosing UserInfo. Each writes its fields in declared order.
     */
    public static class NoticeInfo implements Parcelable {

        /**
         * The four counters are written and read as ints in this declared order.
         */
        public int break_red_dlq_count;
        public int cg_task_dlq_count;
        public int daily_task_dlq_count;
        public int lottery_dlq_count;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.break_red_dlq_count);
            dest.writeInt(this.cg_task_dlq_count);
            dest.writeInt(this.daily_task_dlq_count);
            dest.writeInt(this.lottery_dlq_count);
        }

        public NoticeInfo() {
        }

        public NoticeInfo(Parcel in) {
            this.break_red_dlq_count = in.readInt();
            this.cg_task_dlq_count = in.readInt();
            this.daily_task_dlq_count = in.readInt();
            this.lottery_dlq_count = in.readInt();
        }

        public static final Creator<NoticeInfo> CREATOR = new Creator<NoticeInfo>() {
            @Override
            public NoticeInfo createFromParcel(Parcel source) {
                return new NoticeInfo(source);
            }

            @Override
            public NoticeInfo[] newArray(int size) {
                return new NoticeInfo[size];
            }
        };
    }

    public class AlipayInfo implements Parcelable {

        public String username;
        public String account;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.username);
            dest.writeString(this.account);
        }

        public AlipayInfo() {
        }

        /**
         * Reads username then account, matching writeToParcel.
         */
        public AlipayInfo(Parcel in) {
            this.username = in.readString();
            this.account = in.readString();
        }

        public final Creator<AlipayInfo> CREATOR = new Creator<AlipayInfo>() {
            @Override
            public AlipayInfo createFromParcel(Parcel source) {
                return new AlipayInfo(source);
            }

            @Override
            public AlipayInfo[] newArray(int size) {
                return new AlipayInfo[size];
            }
        };
    }
}
