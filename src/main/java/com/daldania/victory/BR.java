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
}
