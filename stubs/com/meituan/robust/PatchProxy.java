// Stand-in for Meituan Robust's PatchProxy: no hot patch is applied, so every method runs its own body.
package com.meituan.robust;

public class PatchProxy {
    public static PatchProxyResult proxy(Object[] args, Object current, ChangeQuickRedirect redirect, boolean isStatic,
                                         int methodNumber, Class[] paramTypes, Class returnType) {
        return new PatchProxyResult();
    }
}
