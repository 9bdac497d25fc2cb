/*
 * Pairs a resource name with the type code that ResourceCache uses to choose its directory and
 * size limit.
 */
package com.anythink.core.common.res;

public final class ResourceInfo {
    public static final int TYPE_INTERNAL = 0x01;
    public static final int TYPE_CUSTOM = 0x02;

    public int type;
    public String name;

    public ResourceInfo(int type, String name) {
        this.type = type;
        this.name = name;
    }
}
