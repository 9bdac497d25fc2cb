package com.daldania.victory;

/**
 * Data binding variable ids 0 to 10. Any code that refers to a variable by number depends on these
 * exact values.
 */
public class BR {
  public static final int VARIABLE_0 = 0;

  public static final int VARIABLE_1 = 1;

  public static final int VARIABLE_10 = 10;

  public static final int VARIABLE_2 = 2;

  public static final int VARIABLE_3 = 3;

  public static final int VARIABLE_4 = 4;

  public static final int VARIABLE_5 = 5;

  public static final int VARIABLE_6 = 6;

  public static final int VARIABLE_7 = 7;

  public static final int VARIABLE_8 = 8;

  public static final int VARIABLE_9 = 9;

  // Names the bindings use, at the ids of DataBinderMapperImpl.InnerBrLookup (0 _all, 1 flowInfo, 4 listener,
  // 5 lockInfo, 8 text, 9 titleModel): the ad data is set under flowInfo, so every ad/scene data variable is 1.
  public static final int _all = 0;

  public static final int flowInfo = 1;

  public static final int feedInfo = 1;

  public static final int info = 1;

  public static final int sceneInfo = 1;

  public static final int dialogData = 8;

  public static final int imgUrl = 2;

  public static final int ksNativeAd = 3;

  public static final int listener = 4;

  public static final int clickListener = 4;

  public static final int lockInfo = 5;

  public static final int nativeAd = 6;

  public static final int tag = 7;

  public static final int text = 8;

  public static final int title = 8;

  public static final int wifiName = 8;

  public static final int titleModel = 9;

  public static final int model = 9;

  public static final int titlebarModel = 10;
}
