package com.daldania.basecommon.model;

/** The payload of the user's token (JWT), read with Gson. */
public class TokenInfo {

    private int uid;

    public int getUid() {
        return uid;
    }
}
