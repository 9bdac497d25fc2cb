package com.galmetra.bean;

/** One day of the sign-in list. */
public class Sign {
    public String title;
    public String score;
    public String status;
}
