/*
 * Fixed integer result codes, 1, 2 and 100, kept as interface constants.
 */
package com.galmetra.preference;

public interface ResultCode {
    int resultCode1 = 1;
    int resultCode2 = 2;
    int resultCode100 = 100;
}
