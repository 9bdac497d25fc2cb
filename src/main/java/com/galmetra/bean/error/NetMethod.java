package com.galmetra.bean.error;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** HTTP method of a failed request (ExceptionUtils). */
public class NetMethod {
    @StringDef({"GET", "POST"})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Method {
    }
}
