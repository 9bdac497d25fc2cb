package com.galmetra.bean;

import java.util.List;

/** The small red packs (v1/task/break_red_list). */
public class RedData {
    public List<TinyRedPack> red_list;
}
