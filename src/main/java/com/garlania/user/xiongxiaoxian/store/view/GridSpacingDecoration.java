/*
 * Spaces the items of a RecyclerView laid out by a GridLayoutManager, skipping the first
 * headItemCount adapter positions when that count is nonzero. Each spaced item gets half the
 * spacing on every inner side, so two neighbours together form one full gap. Outer columns get the
 * full spacing only when includeEdge is set. Offsets are computed per item from its span index and
 * span size, then left and right are swapped for right-to-left layouts.
 */
package com.garlania.user.xiongxiaoxian.store.view;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格布局间距修饰器.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * 距离.
     */
    private final int spacing;
    /**
     * 是否包含边缘.
     */
    private boolean includeEdge;
    /**
     * 表头项目.
     */
    private int headItemCount;

    /**
     * 构造函数.
     * @param spacing 间距
     * @param headItemCount 表头项目个数
     * @param includeEdge 是否包含边缘
     */
    public GridSpacingDecoration(int spacing, int headItemCount, boolean includeEdge) {
        this.spacing = spacing;
        this.headItemCount = headItemCount;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The default leaves outRect at zero, so any side not set below, such as the outer edges
        // when includeEdge is false or header items, stays at zero.
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);

        // item position
        position = position - headItemCount;

        // Offsets apply when there are no head items or the adapter position is at least
        // headItemCount. With headItemCount 2, positions 2 and up are spaced.
        if (headItemCount == 0 || position >= 0) {
            // The casts assume a GridLayoutManager; any other layout manager fails here with
            // ClassCastException.
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            int spanCount = layoutManager.getSpanCount();
            GridLayoutManager.LayoutParams params =
                    (GridLayoutManager.LayoutParams) view.getLayoutParams();
            int spanIndex = params.getSpanIndex();
            int spanSize = params.getSpanSize();

            // Example with spacing 20, three spans and includeEdge: column 0 gets left 20 and
            // right 10; column 1 gets 10 and 10; column 2 gets 10 and 20. An item with span size 3
            // gets 20 on both sides.
            if (spanIndex == 0) {
                if (includeEdge) {
                    outRect.left = spacing;
                }
            } else {
                outRect.left = spacing / 2;
            }

            if (spanSize + spanIndex == spanCount) {
                if (includeEdge) {
                    outRect.right = spacing;
                }
            } else {
                outRect.right = spacing / 2;
            }

            // Every row gets half above and half below, so rows sit 20 apart for spacing 20;
            // integer division drops a pixel for odd values, as 15 gives 7 on each side.
            outRect.top = spacing / 2;
            outRect.bottom = spacing / 2;

            // Span index counts from the start side, so in RTL column 0 is on the right and its
            // edge value must move to outRect.right.
            if (isRtl(parent)) {
                int tmp = outRect.left;
                outRect.left = outRect.right;
                outRect.right = tmp;
            }
        }

    }

    /**
     * 从右到左Rtl.
     * @param parent 父布局
     * @return true, 从右到左Rtl
     */
    @SuppressLint({"NewApi", "WrongConstant"})
    private static boolean isRtl(RecyclerView parent) {
        return parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
