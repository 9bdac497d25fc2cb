package com.velbeno.kuaishou.addfp.oaid.callback;

import com.velbeno.kuaishou.addfp.oaid.provider.IdProvider;

/** Answer of one id request: whether the maker's service gave a usable id, and the source that holds it. */
public interface IdCallback {
    void onResult(boolean supported, IdProvider provider);
}
