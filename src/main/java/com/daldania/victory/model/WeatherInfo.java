/*
 * Weather fields stored as raw strings, with getters that join them into display text.
 */
package com.daldania.victory.model;

import android.text.TextUtils;

public class WeatherInfo {

    /**
     * 日期
     */
    public String date;
    /**
     * 当前温度
     */
    public String currentTemp;

    /**
     * 当前天气状态
     */
    public String currentWeather;

    public String minTemp;
    public String maxTemp;

    public String weatherText;
    public int weatherCode;

    public String windInfo;

    public String iconUrl;

    public String pubTime;

    public String city;

    public String getWeek() {
        return week;
    }

    public String week;

    /**
     * Plain concatenation, so an unset date or week shows up as the text null.
     */
    public String getDateAndWeek() {
        return date + " " + week;
    }

    public String getCurrentWeatherText() {
        return currentWeather + "(实时)";
    }

    public String getCurrentTempText() {
        return currentTemp + "\u00B0" + "C";
    }

    /**
     * Needs both bounds to be non-empty, e.g. 18, 26 and Sunny give 18-26°C Sunny. Otherwise it
     * returns an empty string.
     */
    public String getTempRangeText() {
        if (!TextUtils.isEmpty(minTemp) && !TextUtils.isEmpty(maxTemp)) {
            return minTemp + "-" + maxTemp + "\u00B0" + "C" + " " + weatherText;
        }
        return "";
    }
}
