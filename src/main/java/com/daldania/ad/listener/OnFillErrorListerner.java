/*
 * One callback that takes the Parameters of the request it concerns.
 */
package com.daldania.ad.listener;

import com.daldania.ad.model.Parameters;

public interface OnFillErrorListerner {
    void onFillError(Parameters parameters);
}
