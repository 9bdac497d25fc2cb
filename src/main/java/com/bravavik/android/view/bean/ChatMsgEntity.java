package com.bravavik.android.view.bean;

/** One chat row: msgType true for a row from the other side (with links and an image). */
public class ChatMsgEntity {
    public boolean msgType;
    public String date;
    public String name;
    public String text;
    public String link1;
    public String link2;
    public String link3;
    public String imageUrl;

    public boolean getMsgType() {
        return msgType;
    }

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public String getLink1() {
        return link1;
    }

    public String getLink2() {
        return link2;
    }

    public String getLink3() {
        return link3;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
