/*
 * Applies the same grid spacing scheme as the plain grid decoration, but outer columns get a
 * separate edgeSpacing instead of the inner spacing when includeEdge is set. Items before
 * headItemCount are left unspaced, measured by layout position, while the adapter position is only
 * logged. Inner sides get spacing / 2, top and bottom always get spacing / 2, and left and right
 * swap for right-to-left layouts.
 */
package com.garlania.user.xiongxiaoxian.store.view;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garlania.user.xiongxiaoxian.util.LogUtil;

/**
 * 网格布局空间修饰器(可以自定左右边缘).
 */
public class GridSpacingEdgeDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final int edgeSpacing;
    private boolean includeEdge;
    private int headItemCount;

    /**
     * 构造函数.
     * @param spacing 空间
     * @param edgeSpacing 边缘空间
     * @param headItemCount 头部Itemnum
     * @param includeEdge 是否包含边缘
     */
    public GridSpacingEdgeDecoration(int spacing, int edgeSpacing, int headItemCount, boolean includeEdge) {
        this.spacing = spacing;
        this.headItemCount = headItemCount;
        this.includeEdge = includeEdge;
        this.edgeSpacing = edgeSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        LogUtil.debug("  layout position==" + parent.getChildAdapterPosition(view)
                + "  ;;;headItemCount==" + headItemCount);
        // Layout position reflects what is laid out now and can differ from the logged adapter
        // position while adapter changes are pending.
        int position = parent.getChildLayoutPosition(view);

        // item position
        position = position - headItemCount;

        // Header rows, at layout positions below headItemCount, keep the zero offsets from the
        // super call.
        if (headItemCount == 0 || position >= 0) {
            // Requires a GridLayoutManager; any other manager throws ClassCastException here.
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            int spanCount = layoutManager.getSpanCount();
            GridLayoutManager.LayoutParams params =
                    (GridLayoutManager.LayoutParams) view.getLayoutParams();
            int spanIndex = params.getSpanIndex();
            int spanSize = params.getSpanSize();

            // With spacing 20, edgeSpacing 30, two spans and includeEdge: column 0 gets left 30
            // and right 10; column 1 gets left 10 and right 30. Without includeEdge the outer
            // sides stay 0.
            if (spanIndex == 0) {
                if (includeEdge) {
                    outRect.left = edgeSpacing;
                }
            } else {
                outRect.left = spacing / 2;
            }

            // The item touches the end edge when span index plus span size equals the span count,
            // e.g. index 1 and size 1 of 2.
            if (spanSize + spanIndex == spanCount) {
                if (includeEdge) {
                    outRect.right = edgeSpacing;
                }
            } else {
                outRect.right = spacing / 2;
            }

            outRect.top = spacing / 2;
            outRect.bottom = spacing / 2;

            // 检测是否从右向左布局
            if (isRtl(parent)) {
                int tmp = outRect.left;
                outRect.left = outRect.right;
                outRect.right = tmp;
            }
        }

    }

    @SuppressLint({"NewApi", "WrongConstant"})
    private static boolean isRtl(RecyclerView parent) {
        return parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
