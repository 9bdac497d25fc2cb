/*
 * Adapts a RedClickListener to Action0: calling it asks that listener's fragment to refresh its
 * red info, reached through the listener's package-private fragment field.
 */
package com.galmetra.ui;

import com.galmetra.network.action.Action0;

public class RedClickCallback  implements Action0 {
                private final RedClickListener listener;
                public RedClickCallback(RedClickListener listener){
                    this.listener=listener;
                }
                @Override
                public void call() {
                    listener.fragment.refreshRedInfo();
                }
            }
