package com.galmetra.network.action;

/**
 * Callback that takes no argument and returns no result.
 */
public interface Action0 extends Action {
    void call();
}
