package com.galmetra.bean;

/** One withdraw option of the wallet page. */
public class CashConfigBean {
    public String title;
    public String slogan;
    public String notice;
    public String money;
    public String toast;
    public String action;
    public String desc;
    public int is_cash;
}
