/*
 * Six integer constants from 100 to 600 in steps of 100, each equal to the number in its name.
 */
package com.daldania.victory.constants;

/**
 * @desc 常量
 */
public class VitroConstants {

    public static final int VALUE_100 = 100;
    public static final int VALUE_200 = 200;
    public static final int VALUE_300 = 300;
    public static final int VALUE_400 = 400;
    public static final int VALUE_500 = 500;
    public static final int VALUE_600 = 600;
}
