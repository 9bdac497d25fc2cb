/*
 * An Action0 that, when called, resets the fragment's red state by calling updateRedState with the
 * int 0 and the string "0".
 */
package com.galmetra.ui;

import com.galmetra.network.action.Action0;

public class RedCountCallback implements Action0 {
                private final GuessSongFragment fragment;
                public RedCountCallback(GuessSongFragment fragment){
                    this.fragment=fragment;
                }
                @Override
                public void call() {
                    fragment.updateRedState(0,"0");
                }
            }
