package com.galmetra.bean.ad;

/** Ad settings kept under pref 50. */
public class AdConfigNew {
}
