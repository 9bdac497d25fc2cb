/*
 * Declares an empty class with no fields or methods.
 */
package com.daldania.victory.vitro.cache;

public class HrErgodicRender {
}
