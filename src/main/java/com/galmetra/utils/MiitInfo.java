/*
 * Value holder that OAIDHelper's SDK callback passes to AppIdsUpdater: a support flag and the
 * oaid, aaid and vaid strings as the supplier reported them.
 */
package com.galmetra.utils;

public class MiitInfo {
    public boolean supported;
    public String oaid, aaid, vaid;

    public MiitInfo(boolean supported, String oaid, String aaid, String vaid) {
        this.supported = supported;
        this.oaid = oaid;
        this.aaid = aaid;
        this.vaid = vaid;
    }
}
