/*
 * A callback interface of type Action taking one value and returning nothing.
 */
package com.galmetra.network.action;

public interface Action1<T> extends Action {
    void call(T t);
}
