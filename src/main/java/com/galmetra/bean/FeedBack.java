package com.galmetra.bean;

import java.util.ArrayList;

/** A page of feedback messages. */
public class FeedBack {
    public ArrayList<FeedBackMessage> items;
    public int count;
}
