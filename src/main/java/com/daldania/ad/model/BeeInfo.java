/*
 * Plain data holder whose only accessor returns btn_xxtext.
 */
package com.daldania.ad.model;

public class BeeInfo {
    public String package_name;
    public String title;
    public String desc1;
    public String desc2;
    public String btn_xxtext;
    public int silent;
    public String apk_md5;

    public String getBtn_xxtext() {
        return this.btn_xxtext;
    }
}
