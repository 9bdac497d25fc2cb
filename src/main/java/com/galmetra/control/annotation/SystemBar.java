/*
 * Runtime-visible annotation for types, carrying a show flag that defaults to true and an int
 * color value.
 */
package com.galmetra.control.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface SystemBar {
    boolean show() default true;
    int color() default 2131034405;
}
