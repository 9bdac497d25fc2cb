/*
 * Mutable holder that wraps a single public string value.
 */
package com.anythink.core.common.model;

public class TextValue {
    public String value;
}
