/*
 * Single callback that carries an action code, one of the five constants, together with a Bundle
 * payload.
 */
package com.galmetra.listener;

import android.os.Bundle;

/**
 * 通用可扩展监听器，可扩展至5个事件
 */
public interface OperatListener {
    int ACTION_ONE = 1;
    int ACTION_TWO = 2;
    int ACTION_THREE = 3;
    int ACTION_FOUR = 4;
    int ACTION_FIVE = 5;


    /**
     * @param action
     * @param bundle
     */
    void onOperat(int action, Bundle bundle);


}
