/*
 * Tells whether a scrolling view, supplied by a ScrollableContainer, is at its top, and passes a
 * fling velocity on to it. The view is fetched from the container on every call, so the container
 * may return different views over time. isViewAtTop chooses a check by the view's type and throws
 * for a type it does not handle. flingScrollableView silently does nothing for a missing view or
 * an unhandled type.
 */
package com.galmetra.widget;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 判断可滚动View是否滚动到顶部，并对其执行fling的辅助类
 */
public class HeaderScrollHelper {
    /**
     * Until this is set, isViewAtTop returns false and flings are ignored.
     */
    public ScrollableContainer scrollableContainer;//scrollableView的容器
    /**
     * Read once when the helper is created. Being public, it can be replaced, and
     * flingScrollableView branches on it.
     */
    public int sdkVersion = Build.VERSION.SDK_INT;

    /**
     * 获取需要滚动的view
     *
     * @return 返回需要滚动的view
     */
    private View getScrollableView() {
        if (scrollableContainer == null) {
            return null;
        }
        return scrollableContainer.getView();
    }

    public void setScrollableContainer(ScrollableContainer scrollableContainer) {
        this.scrollableContainer = scrollableContainer;
    }

    /**
     * scrollableView是否滚动到顶部
     *
     * @return true:滚动到顶部; false:没有滚动到顶部
     */
    public boolean isViewAtTop() {
        View scrollableView = getScrollableView();
        if (scrollableView == null) {
            return false;
        }
        // Covers ListView, GridView and other adapter-backed views through the
        // first-visible-position check.
        if (scrollableView instanceof AdapterView) {
            return isAdapterViewAtTop((AdapterView) scrollableView);
        }
        if (scrollableView instanceof ScrollView) {
            return isScrollViewAtTop((ScrollView) scrollableView);
        }
        if (scrollableView instanceof RecyclerView) {
            return isRecyclerViewAtTop((RecyclerView) scrollableView);
        }
        if (scrollableView instanceof WebView) {
            return isWebViewAtTop((WebView) scrollableView);
        }
        // A non-null view of any other type is treated as a programming error rather than as not
        // being at the top.
        throw new IllegalStateException("scrollableView must be a instance of AdapterView|ScrollView|RecyclerView");
    }

    private boolean isWebViewAtTop(WebView webView) {
        // Only the vertical scroll offset counts, and a value of 0 or below means the top.
        return webView != null &&  webView.getScrollY() <= 0;
    }

    /**
     * scrollableView是否是有效的View，即是否存在
     *
     * @return true:有效; false:无效
     */
    public boolean hasScrollableView() {
        View scrollableView = getScrollableView();
        if (scrollableView != null) {
            return true;
        }
        return false;
    }

    private boolean isRecyclerViewAtTop(RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            // GridLayoutManager extends LinearLayoutManager, so it passes this test too. Any other
            // manager, or none, gives false.
            if (manager instanceof LinearLayoutManager) {
                LinearLayoutManager linearManager = (LinearLayoutManager) manager;
                int firstVisibleItemPosition = linearManager.findFirstVisibleItemPosition();
                View firstVisibleItemView = recyclerView.getChildAt(0);
                if (firstVisibleItemView != null) {
                    // The top means adapter item 0 is shown first and its view lies flush with the
                    // top edge. For example, position 0 with getTop() of -12 is partly scrolled,
                    // so the result is false.
                    return (firstVisibleItemPosition == 0) && (firstVisibleItemView.getTop() == 0);
                }
                // With no child attached, as in an empty list, there is nothing to scroll, so it
                // counts as the top.
                return true;
            }
        }
        return false;
    }

    private boolean isAdapterViewAtTop(AdapterView adapterView) {
        if (adapterView != null) {
            int firstVisiblePosition = adapterView.getFirstVisiblePosition();
            View firstVisibleChild = adapterView.getChildAt(0);
            if (firstVisibleChild != null) {
                return (firstVisiblePosition == 0) && (firstVisibleChild.getTop() == 0);

            }
            // As with RecyclerView, an empty adapter view counts as being at the top.
            return true;
        }
        return false;
    }

    private boolean isScrollViewAtTop(ScrollView scrollView) {
        return scrollView != null && scrollView.getScrollY() <= 0;
    }

    @SuppressLint("NewApi")
    public void flingScrollableView(int velocityY,int distanceX, int distanceY) {
        View scrollableView = getScrollableView();
        if (scrollableView instanceof AbsListView) {
            AbsListView absListView = (AbsListView) scrollableView;
            // AbsListView.fling(int) exists only from API 21, hence the @SuppressLint. Older
            // versions instead scroll by distanceY over the platform's short animation time.
            if (sdkVersion >= 21) {
                absListView.fling(velocityY);
            } else {
                //当version < android 5.0系统时，AbsListView实现了smoothScrollBy
                absListView.smoothScrollBy(distanceY,
                        absListView.getResources().getInteger(android.R.integer.config_shortAnimTime));
            }
        } else if (scrollableView instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) scrollableView;
            scrollView.fling(velocityY);
        } else if (scrollableView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) scrollableView;
            // The horizontal velocity is 0, so the fling is vertical only.
            recyclerView.fling(0, velocityY);
        }
        else if(scrollableView instanceof WebView){
            WebView webView = (WebView)scrollableView;
            webView.flingScroll(0,velocityY);
        }
    }

    /**
     * Supplies the scrollable view on demand. A null return is treated as having no view.
     */
    public interface ScrollableContainer {
        View getView();
    }
}
