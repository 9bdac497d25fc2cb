package com.galmetra.bean;

/** One field of the lucky wheel. */
public class Lottery {
    public String msg2;
    public String type;
}
