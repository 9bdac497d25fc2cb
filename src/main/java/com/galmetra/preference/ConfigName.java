/*
 * Integer keys for PreferencesUtils, which stores each value under the key's decimal string, so
 * configKey48 is saved as "48". The numbers themselves are the stored keys, so changing one loses
 * access to data already saved under the old number.
 */
package com.galmetra.preference;

public interface ConfigName {
    /**
     * Each name ends in its own value; no two constants share a number.
     */
    int configKey0 = 0;
    int configKey8 = 8;
    int configKey11 = 11;
    int configKey13 = 13;
    int configKey15 = 15;
    int configKey18 = 18;
    int configKey21 = 21;
    int configKey31 = 31;
    int configKey47 = 47;
    int configKey48 = 48;
    int configKey49 = 49;
    int configKey50 = 50;
    int configKey54 = 54;
    int configKey55 = 55;
    int configKey57 = 57;
    int configKey59 = 59;
    int configKey60 = 60;
    int configKey62 = 62;
    int configKey63 = 63;
    int configKey65 = 65;
    int configKey67 = 67;
    int configKey71 = 71;
    int configKey72 = 72;
    int configKey78 = 78;
    int configKey102 = 102;
    int configKey109 = 109;

    int configKey129 = 129;
    int configKey132 = 132;
    int configKey148 = 148;
    int configKey151 = 151;

    int configKey180 = 180;

    int configKey189 = 189;
    int configKey190 = 190;
    int configKey196 = 196;

    int configKey200 = 200;

    int configKey204 = 204;

    int configKey208 = 208;

    int configKey220 = 220;
}
