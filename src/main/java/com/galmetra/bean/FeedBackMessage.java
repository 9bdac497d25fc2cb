package com.galmetra.bean;

/** One feedback message, the user's or the admin's. */
public class FeedBackMessage {
    public int is_admin;
    public int is_image;
    public int width;
    public int height;
    public long time;
    public String nickname;
    public String image;
    public String content;
}
