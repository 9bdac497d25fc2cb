/*
 * Supplies RecyclerView item spacing: outer margins left, top, right and bottom around the whole
 * list, and gaps of horizontalSpacing and verticalSpacing between items. getItemOffsets picks a
 * helper by layout manager type, orientation and span count. Each helper fills outRect from the
 * item's adapter position and the adapter's item count.
 */
package com.galmetra.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class CommonItemDecoration extends RecyclerView.ItemDecoration {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int horizontalSpacing;
    public int verticalSpacing;

    public CommonItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this(horizontalSpacing, verticalSpacing, 0, 0, 0, 0);
    }

    public CommonItemDecoration(int horizontalSpacing, int verticalSpacing, int space) {
        this(horizontalSpacing, verticalSpacing, space, space, space, space);
    }

    public CommonItemDecoration(int horizontalSpacing, int verticalSpacing, int left, int top, int right, int bottom) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        // getAdapter() is used directly, so an adapter must be attached before layout.
        int itemCount = parent.getAdapter().getItemCount();
        // GridLayoutManager is tested first because it extends LinearLayoutManager, which the next
        // branch would also match.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            int spanCount = layoutManager.getSpanCount();
            if (RecyclerView.VERTICAL == layoutManager.getOrientation()) {
                // One span goes to the linear helpers, which also keeps setGridVerticalOffsets
                // from dividing by spanCount - 1 = 0.
                if (spanCount == 1) {
                    setVerticalOffsets(outRect, childAdapterPosition, itemCount);
                } else {
                    setGridVerticalOffsets(outRect, childAdapterPosition, itemCount, spanCount);
                }
            } else if (layoutManager.getOrientation() == RecyclerView.HORIZONTAL) {
                if (spanCount == 1) {
                    setHorizontalOffsets(outRect, childAdapterPosition, itemCount);
                } else {
                    setGridHorizontalOffsets(outRect, childAdapterPosition, itemCount, spanCount);
                }
            }
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            if (RecyclerView.VERTICAL == layoutManager.getOrientation()) {
                setVerticalOffsets(outRect, childAdapterPosition, itemCount);
            } else if (layoutManager.getOrientation() == RecyclerView.HORIZONTAL) {
                setHorizontalOffsets(outRect, childAdapterPosition, itemCount);
            }
        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            //TODO 暂时未处理
        }
    }

    /**
     * 设置垂直方向上的偏移
     */
    private void setVerticalOffsets(Rect outRect, int position, int itemCount) {
        // verticalSpacing goes above every item but the first; a one-item list takes the first
        // branch and gets no bottom margin.
        if (position == 0) { //第0项(第一项)
            outRect.set(left, top, right, 0);
        } else if (position == itemCount - 1) {//最后一项
            outRect.set(left, verticalSpacing, right, bottom);
        } else {
            outRect.set(left, verticalSpacing, right, 0);
        }
    }

    /**
     * 设置水平方向上的偏移
     */
    private void setHorizontalOffsets(Rect outRect, int position, int itemCount) {
        if (position == 0) { //第0项(第一项)
            // Gaps are split in half between neighbours so two adjacent items add up to
            // horizontalSpacing, less 1 when it is odd.
            outRect.set(left, top, horizontalSpacing / 2, bottom);
        } else if (position == itemCount - 1) {//最后一项
            outRect.set(horizontalSpacing / 2, top, right, bottom);
        } else {
            outRect.set(horizontalSpacing / 2, top, horizontalSpacing / 2, bottom);
        }
    }

    /**
     * 设置垂直方向上的偏移
     */
    private void setGridVerticalOffsets(Rect outRect, int position, int itemCount, int spanCount) {
        // Every cell gets the same total of left plus right offset, and the left part steps evenly
        // across columns. With 3 spans, left = right = 12 and spacing 12: itemWidth 16, step (16 -
        // 24) / 2 = -4, columns (12, 4), (8, 8), (4, 12), so each inner gap is 4 + 8 = 12.
        int itemWidth = ((left + right + horizontalSpacing * (spanCount - 1)) / spanCount);

        // Row count rounded up: 7 items in 3 spans give 3 rows.
        int mRealWidth = itemCount / spanCount + (itemCount % spanCount == 0 ? 0 : 1);
        int absolutePosition = position / spanCount;//所在行
        int relativePosition = position % spanCount;//所在列

        //当前列的左右偏移
        int currentLeft = relativePosition * ((itemWidth - right - left) / (spanCount - 1)) + left;
        int currentRight = itemWidth - currentLeft;
        if (absolutePosition == 0) { //第一行
            // The first row adds verticalSpacing below only when a later row exists; middle rows
            // add it below, and the last row takes the bottom margin.
            outRect.set(currentLeft, top, currentRight, mRealWidth > 1 ? verticalSpacing : 0);
        } else if (absolutePosition == mRealWidth - 1) {//最后一行
            outRect.set(currentLeft, 0, currentRight, bottom);
        } else {
            outRect.set(currentLeft, 0, currentRight, verticalSpacing);
        }
    }

    /**
     * 设置水平方向上的偏移
     */
    private void setGridHorizontalOffsets(Rect outRect, int position, int itemCount, int spanCount) {
        //总列数
        int mRealHeight = itemCount / spanCount + (itemCount % spanCount == 0 ? 0 : 1);
        int absolutePosition = position / spanCount;//所在列
        // Offset by one so 1 marks a column's first item and 0 its last; with 3 spans, positions
        // 0, 1, 2 give 1, 2, 0.
        int relativePosition = (position + 1) % spanCount;//所在行

        if (relativePosition == 1) {//每列第一个
            // The first column takes the left margin, the last the right, and inner sides half a
            // gap; the first item takes top, the rest verticalSpacing above, and the last also
            // takes bottom.
            outRect.set(absolutePosition == 0 ? left : horizontalSpacing / 2, top, absolutePosition == mRealHeight - 1 ? right : horizontalSpacing / 2, 0);
        } else if (relativePosition == 0) {//每列最后一个
            outRect.set(absolutePosition == 0 ? left : horizontalSpacing / 2, verticalSpacing, absolutePosition == mRealHeight - 1 ? right : horizontalSpacing / 2, bottom);
        } else {
            outRect.set(absolutePosition == 0 ? left : horizontalSpacing / 2, verticalSpacing, absolutePosition == mRealHeight - 1 ? right : horizontalSpacing / 2, 0);
        }
    }

}
