/*
 * A callback that takes no arguments and returns a value of type T.
 */
package com.galmetra.network.action;

public interface Func0<T> {
    T call();
}
