/*
 * Paged list envelope adding row and count totals to BaseResponseModel.
 */
package com.galmetra.network.model;

import androidx.annotation.Keep;

import com.galmetra.control.annotation.NotProguard;

@NotProguard
@Keep
public class ListResponseModel<T> extends BaseResponseModel<T> {
    public int rows;
    public int count;
    /**
     * This field hides the hasnext declared in BaseResponseModel, and the override below reads
     * this one.
     */
    public int hasnext;

    @Override
    public boolean hasNext() {
        return this.hasnext == 1;
    }
}
