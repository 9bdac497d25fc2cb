package com.galmetra;

import com.galmetra.bean.UserInfo;
import com.galmetra.listener.LoginHelper;
import com.galmetra.utils.JsonUtils;

/** The signed-in user of the tests. */
public final class TestUser {

    private TestUser() {
    }

    /** Saves, through the app's own LoginHelper, a user as the API's bindWechat answers it (its "items"). */
    public static UserInfo loggedIn() {
        UserInfo user = JsonUtils.fromJson("{\"uid\":\"1001\",\"nickname\":\"测试用户\",\"avatar\":\"\",\"flag\":\"0\","
                + "\"wx_status\":\"1\",\"token_sign\":\"t1001\",\"money\":\"0.00\",\"score\":\"0\"}", UserInfo.class);
        LoginHelper.saveUser(user);
        return user;
    }
}
