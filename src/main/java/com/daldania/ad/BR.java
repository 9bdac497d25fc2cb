/*
 * Integer ids for data-binding variables; DataBinderMapperImpl.convertBrIdToString names ids 0 to
 * 6 only, so binding7 to binding10 resolve to null there.
 */
package com.daldania.ad;

/**
 * DataBinding资源索引Id
 */

public class BR {
  public static final int all = 0;

  public static final int binding10 = 10;

  public static final int binding7 = 7;

  public static final int binding8 = 8;

  public static final int binding9 = 9;

  public static final int flowInfo = 1;

  public static final int imgUrl = 2;

  public static final int ksNativeAd = 3;

  public static final int listener = 4;

  public static final int nativeAd = 5;

  public static final int tag = 6;
}
