/*
 * Base for status records, holding one code and description pair.
 */
package com.anythink.basead.model;

public class StatusBase {
    public String code;
    public String desc;


    public StatusBase(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
