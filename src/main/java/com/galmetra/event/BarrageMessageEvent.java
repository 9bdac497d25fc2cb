package com.galmetra.event;

/** A message for the barrage, e.g. a withdrawal that just succeeded. */
public class BarrageMessageEvent {
    public int type;
    public String name;
    public String headImg;
    public String money;

    public BarrageMessageEvent(int type, String name, String headImg, String money) {
        this.type = type;
        this.name = name;
        this.headImg = headImg;
        this.money = money;
    }
}
