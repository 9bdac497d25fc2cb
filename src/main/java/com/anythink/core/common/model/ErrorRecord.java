/*
 * Plain public holder for one error's details, with no behavior.
 */
package com.anythink.core.common.model;

public final class ErrorRecord {

    public String name;
    public int    code;
    public String message;
    public long   timestamp;
    public String stack;
    public String detail;
}
