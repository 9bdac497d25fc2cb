package com.galmetra.bean;

/** One withdrawal of the history. */
public class WithdrawRecord {
    public String title;
    public String money;
    public String des;
    public int statusX;
    public long add_time;
}
