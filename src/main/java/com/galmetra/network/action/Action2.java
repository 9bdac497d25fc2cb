/*
 * A callback interface of type Action taking two values and returning nothing.
 */
package com.galmetra.network.action;

public interface Action2<T1, T2> extends Action {
    void call(T1 t1, T2 t2);
}
