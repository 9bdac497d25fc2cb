/*
 * Generic response envelope whose items field holds the typed payload, alongside status, paging
 * and score fields.
 */
package com.galmetra.network.model;

import androidx.annotation.Keep;

import com.galmetra.control.annotation.NotProguard;
import com.galmetra.utils.BaseDataParse;

@NotProguard
@Keep
public class BaseResponseModel<T> {
    public int code;
    public boolean success;
    public String message;
    public int hasnext;
    public int step;
    public int flag;
    public String score;
    public String error_code;

    public T items;

    public T getItems() {
        return items;
    }

    /**
     * The score arrives as a string and is turned into an int by BaseDataParse.parseIntOrZero.
     */
    public int getScore() {
        return BaseDataParse.parseIntOrZero(score);
    }

    public void setItems(T items) {
        this.items = items;
    }

    /**
     * Only a hasnext of exactly 1 means another page exists; 0 or 2 both give false.
     */
    public boolean hasNext() {
        return this.hasnext == 1;
    }
}
