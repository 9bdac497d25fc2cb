// Stand-in for SmartRefreshLayout 1.x's RefreshLayout: the refresh container as its listener sees it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Ends the refresh animation after the given milliseconds. */
    RefreshLayout finishRefresh(int delayed);
}
