// Stand-in for Meituan Robust's ChangeQuickRedirect: the patch hook field type; no patch exists here.
package com.meituan.robust;

public interface ChangeQuickRedirect {
}
