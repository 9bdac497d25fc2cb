/*
 * Pairs an error code with its description; the fields stay public and mutable despite the
 * getters, and describe joins both into one string.
 */
package com.anythink.basead.model;

public final class ErrorInfo {

    public String code;
    public String desc;

    public ErrorInfo(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final String describe() {
        return "code[ " + code + " ]," + "desc[ " + desc + " ]";
    }
}
