package com.galmetra.bean;

/** The limited-time activity (v1/task/act_time_limit). */
public class LimitTimeActivity {
    public String money;
    public String msg;
    public String status;
    public String type;
    public String action;
}
