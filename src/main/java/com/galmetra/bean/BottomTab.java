/*
 * Describes bottom navigation tabs and supplies the list to show. getDefaultTab builds three fixed
 * tabs. handleBottomTabs returns those defaults for a null or empty input; otherwise it saves the
 * given tabs as JSON under app_bottom_tab and returns them unchanged. isWeb and need_login turn
 * the string fields type and is_login into booleans by matching the literals "web" and "1".
 */
package com.galmetra.bean;

import androidx.annotation.DrawableRes;

import com.daldania.bingo.R;
import com.galmetra.utils.JsonUtils;
import com.galmetra.utils.ListUtils;
import com.galmetra.utils.RunUtils;
import com.galmetra.utils.SP2Util;

import java.util.ArrayList;
import java.util.List;

public class BottomTab {
    public static String cg_page = "'cg_page";
    public static String task_page = "task_page";
    public static String my_page = "my_page";

    public BottomTab(@DrawableRes int localIcon, String name, String type, String url, String tab_label, String is_login, String status_bar_color, String dark_mode) {
        this.local_icon = localIcon;
        this.name = name;
        this.type = type;
        this.url = url;
        this.tab_label = tab_label;
        this.is_login = is_login;
        this.status_bar_color = status_bar_color;
        this.dark_mode = dark_mode;
    }


    /**
     * A null type yields false.
     */
    public boolean isWeb() {
        return "web".equals(type);
    }

    public boolean need_login() {
        return "1".equals(is_login);
    }

    public String unselected_icon;
    public String selected_icon;
    @DrawableRes
    public int local_icon;
    public String name;
    public String type;
    public String url;
    public String tab_label;
    public String is_login;
    public String status_bar_color;
    public String dark_mode;


    public static List<BottomTab> getBottomTabs() {
        String tabs = SP2Util.getString("app_bottom_tab");
        JsonUtils.parseList(tabs, BottomTab.class);
        return getDefaultTab();
    }

    /**
     * Builds a new list on each call, so a caller may change it freely. The order is the song tab,
     * the task tab, then the user tab. Only the user tab uses a dark status bar colour with
     * dark_mode "1", and only the first tab has is_login "0", which makes need_login false.
     */
    public static List<BottomTab> getDefaultTab() {
        List<BottomTab> tabs = new ArrayList<>();
        BottomTab songTab = new BottomTab(R.drawable.page_home_selector_filter, "猜歌", cg_page, my_page, "home", "0", "#ffffff", "0");
        tabs.add(songTab);
        BottomTab taskTab = new BottomTab(R.drawable.page_task_center_selector_filter, "任务", task_page, "", "task_page", "1", "#ffffff", "0");
        tabs.add(taskTab);
        BottomTab userTab= new BottomTab(R.drawable.page_user_selector_filter, "我的", my_page, "", "user_center", "1", "#14110F", "1");
        tabs.add(userTab);
        return tabs;
    }

    public static List<BottomTab> handleBottomTabs(ArrayList<BottomTab> bottomTabs) {
        if (ListUtils.isEmpty(bottomTabs)) {
            return getDefaultTab();
        }
        // The save runs on a background thread, so the caller gets the list back at once, and a
        // read of app_bottom_tab made right after may still see the old value.
        RunUtils.runInBackground(()->SP2Util.putString("app_bottom_tab", JsonUtils.toJson(bottomTabs)));
        return bottomTabs;
    }
}
