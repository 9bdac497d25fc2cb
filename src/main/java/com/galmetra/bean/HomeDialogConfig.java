package com.galmetra.bean;

import java.util.List;

/** Home pop-up settings (v1/home/home_conf). */
public class HomeDialogConfig {
    public Popup popup;

    public static class Popup {
        public Extra extra;
        public List<WithdrawItem> list;

        public static class Extra {
            public int finish_num;
            public int need_num;
        }

        public static class WithdrawItem {
            public String title;
            public String desc;
            public float progress;
        }
    }
}
