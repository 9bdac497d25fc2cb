package com.galmetra.bean;

/** The user's app configuration (v1/App_Start/config). */
public class UserAppConfig {
    public String uid;
    public String token_sign;
}
