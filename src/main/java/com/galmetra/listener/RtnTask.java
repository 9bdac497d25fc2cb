package com.galmetra.listener;

/** A task that returns a value (RunUtils). */
public interface RtnTask<T> {
    T run();
}
