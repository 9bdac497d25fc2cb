package com.daldania.bingo.wxapi;

import java.util.HashMap;
import java.util.Map;

/** Runs kept for WeChat requests by transaction, to be run when WeChat answers that request. */
public class WXAction {
    private static final WXAction INSTANCE = new WXAction();

    private final Map<String, Runnable> actions = new HashMap<>();

    public static WXAction getInstance() {
        return INSTANCE;
    }

    public synchronized void putAction(String transaction, Runnable action) {
        actions.put(transaction, action);
    }

    /** Takes out what is kept for the transaction WeChat answers; null when nothing is. */
    public synchronized Runnable removeAction(String transaction) {
        return actions.remove(transaction);
    }

}
