package com.galmetra.bean;

/** Answer to the web page's install check. */
public class InstallCallback {
    public String is_install;
    public String index;
}
