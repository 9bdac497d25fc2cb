package com.galmetra.bean;

import java.util.List;

/** The task centre (v1/task/task_list). */
public class Task {
    public List<DailyTaskListBean> daily_task_list;
    public SignInListBean sign_in_list;
    public List<CgTaskListBean> cg_task_list;
    public int next_cg_task_num;

    public static class DailyTaskListBean {
        public String title;
        public String icon;
        public String tips;
        public String type;
        public String action;
        public int score;
        public int finish_num;
        public int need_num;
        public int status;
    }

    public static class SignInListBean {
        public String sign_title;
        public String sign_btn;
        public String action;
        public String type;
        public List<SignListBean> sign_list;

        public static class SignListBean {
            public int score;
            public int status;
            public String title;
            public String icon;
        }
    }

    public static class CgTaskListBean {
        public String type;
        public String title;
        public String score;
        public String desc;
        public String icon;
        public int finish_num;
        public int need_num;
        public int is_lottery;
        public int status;

        public String getRewardDesc() {
            return desc;
        }
    }
}
