/*
 * Plain generic envelope with a string error code, success flag, message and typed items.
 */
package com.galmetra.network.model;

import com.galmetra.control.annotation.NotProguard;

@NotProguard
public class Result<T> {
    public String error_code;
    public boolean success;
    public String message;
    public T items;
}
