/*
 * Payload-free response envelope for calls where only status, message, paging and score matter.
 */
package com.galmetra.network.model;

import androidx.annotation.Keep;

import com.galmetra.control.annotation.NotProguard;
import com.galmetra.utils.BaseDataParse;

@NotProguard
@Keep
public class ResponseModel {
    public int error_code;
    public boolean success;
    public int hasnext;
    public int step;
    public int flag;
    public String score;
    public String message;

    public int getScore() {
        return BaseDataParse.parseIntOrZero(score);
    }

    /**
     * True only when hasnext equals 1.
     */
    public boolean hasNext() {
        return hasnext == 1;
    }
}
