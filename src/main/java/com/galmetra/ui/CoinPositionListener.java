/*
 * Once layout finishes, reads where the fragment's coin text sits on screen and sets the left
 * margin of its toGetMoney view to that x divided by 1.3, truncated: x=260 gives 200, x=100 gives
 * 76.
 */
package com.galmetra.ui;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

public class CoinPositionListener implements ViewTreeObserver.OnGlobalLayoutListener {
                private final GuessSongFragment fragment;
                public CoinPositionListener(GuessSongFragment fragment){
                    this.fragment=fragment;
                }

                @Override
                public void onGlobalLayout() {
                    int[] l = new int[2];
                    fragment.coinTvEt.getLocationOnScreen(l);
                    (( RelativeLayout.LayoutParams) fragment.toGetMoney.getLayoutParams()).leftMargin= (int) (l[0]/1.3f);
                    // This unregisters the listener held in the fragment's coinLayoutListener
                    // field, so the margin is set on the first layout pass only when that field
                    // holds this instance.
                    fragment.coinTvEt.getViewTreeObserver().removeOnGlobalLayoutListener(fragment.coinLayoutListener);
                }
            }
