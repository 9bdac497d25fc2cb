/*
 * Event object pairing a user info bean with a login flag, exposed both as public fields and
 * through getters.
 */
package com.galmetra.event;

import com.galmetra.bean.UserInfo;

public class LoginEvent {

    public UserInfo bean;
    public boolean isLogin;


    public LoginEvent(UserInfo bean, boolean isLogin) {
        this.bean = bean;
        this.isLogin = isLogin;
    }

    public UserInfo getBean() {
        return bean;
    }

    public boolean isLogin() {
        return isLogin;
    }
}
