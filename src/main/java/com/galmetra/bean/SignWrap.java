package com.galmetra.bean;

import java.util.ArrayList;
import java.util.List;

/** The sign-in list (v1/task/day_sign_list). */
public class SignWrap {
    public List<Sign> list = new ArrayList<>();
    public String status;
}
