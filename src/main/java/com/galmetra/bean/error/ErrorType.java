package com.galmetra.bean.error;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Kinds of errors reported to the analytics (ExceptionUtils). */
public class ErrorType {
    @IntDef({2, 5, 6, 7})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
}
