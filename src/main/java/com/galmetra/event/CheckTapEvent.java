/*
 * Event object carrying the name of a tapped tab; the string constants are the values the
 * constructor parameter is marked to take.
 */
package com.galmetra.event;

public class CheckTapEvent {
    public static final String HOME = "home";
    public static final String novel = "novel";
    public static final String USER_CENTER = "user_center";
    public static final String task_page = "task_page";

    public @interface TabName {
    }

    public String tabName;

    public CheckTapEvent(@TabName String tabName) {
        this.tabName = tabName;
    }
}
