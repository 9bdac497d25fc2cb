/*
 * Runtime exception that doubles as the parsed error body of a response, read from "error_code"
 * and "message" with Gson names, with isError deciding whether the body reports a failure.
 */
package com.galmetra.network.model;

import com.google.gson.annotations.SerializedName;
import com.galmetra.control.annotation.NotProguard;

@NotProguard
public class ApiError extends RuntimeException {

    public ApiError() {
    }

    /**
     * The message is also copied into the field, because getMessage returns the field rather than
     * the value passed to super.
     */
    public ApiError(String detailMessage) {
        super(detailMessage);
        this.message = detailMessage;
    }

    @SerializedName("error_code")
    public Integer code = 0;
    @SerializedName("message")
    public String message;
    public boolean success = true;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Defaults (code 0, success true) give false; success false, or a code of 2 or more, gives
     * true.
     */
    public boolean isError() {
        return !success || (code != null && code > 1);
    }
}
