package com.galmetra.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/** A ListView that starts a refresh when it is pulled past its top or bottom. */
public class PullToRefreshListView extends PullToRefreshBase<PullToRefreshListView.InternalListView> {

    private boolean footerShown = true;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected InternalListView createRefreshableView(Context context, AttributeSet attrs) {
        return new InternalListView(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    /** Whether a pull past the bottom starts a refresh too. */
    public void setFooterShown(boolean shown) {
        footerShown = shown;
    }

    public class InternalListView extends ListView {
        public InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                       int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            if (isTouchEvent && deltaY < 0) {
                pulled(true);
            } else if (isTouchEvent && deltaY > 0 && footerShown) {
                pulled(false);
            }
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
    }
}
