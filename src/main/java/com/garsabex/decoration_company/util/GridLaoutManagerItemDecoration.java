/*
 * Gives RecyclerView items spacing so that the gaps at the outer edges and between neighbours come
 * out equal. For a GridLayoutManager it reads each item's span index and span size. The first span
 * group gets a leading margin, every item gets a trailing one, and the cross-axis margin is split
 * by column so all columns keep the same width. For a StaggeredGridLayoutManager it converts
 * leftRight from dp to pixels and alternates margins between even and odd spans. Other layout
 * managers keep the offsets from super.
 */
package com.garsabex.decoration_company.util;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.TypedValue;
import android.view.View;

public class GridLaoutManagerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * leftRight is used as pixels in the grid branch but as dp in the staggered branch; topBottom
     * is only read in the grid branch.
     */
    private int leftRight;
    private int topBottom;

    /**
     * 构造器
     *
     * @param lr 左右间隔
     * @param tb 上下间隔
     */
    public GridLaoutManagerItemDecoration(int lr, int tb) {
        leftRight = lr;
        topBottom = tb;
    }


    /**
     * 回调
     * 一次绘制RecyclerView的时候，会对每个itemView进行此操作
     *
     * @param outRect    描述的是 分割线矩形
     * @param view       分割线矩形对应的itemView
     * @param parent     recyclerView
     * @param state
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {/* 网格布局 */

            GridLayoutManager manager = (GridLayoutManager) layoutManager;
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            int position = parent.getChildAdapterPosition(view);  //itemView的位置
            // 列数
            int spanCount = manager.getSpanCount();

            // 均分RecyclerView列宽，计算每个item占的比例
            if (manager.getOrientation() == OrientationHelper.VERTICAL) {

                /* 是第一行（是第一个跨度组）,设置顶部*/
                if (manager.getSpanSizeLookup().getSpanGroupIndex(position, spanCount) == 0) {
                    // Only the first span group gets a top margin, while every item gets a bottom
                    // one, so each gap between rows is topBottom, not twice that.
                    outRect.top = topBottom;
                }
                // 下方间距，设置上下margin
                outRect.bottom = topBottom;

                // 左右间距 与父布局相同，第一个和最后一个边距较大
                if (lp.getSpanSize() == spanCount) {/* 占满一列 */
                    // An item spanning all columns gets the full leftRight on both sides, matching
                    // the outer edges of the split columns.
                    outRect.left = leftRight;
                    outRect.right = leftRight;
                } else {
                    //如果一行是3列，spanIndex = 0,1,2列 对应矩形margin 距离各边分别为 3leftRight/3 , 2leftRight/3, 1leftRight/3,
                    //spanIndex = 0 时，最左侧间距较大  outRect.left/outRect.right = 3/3:1/3 = 3:1
                    outRect.left = (int) ((spanCount - lp.getSpanIndex()) / (float) spanCount * leftRight);
                    // left + right always totals leftRight*(spanCount+1)/spanCount, so every
                    // column loses the same width. With spanCount 3 and leftRight 30, span 0 gets
                    // 30/10, span 1 gets 20/20 and span 2 gets 10/30. Each inner gap is then 10+20
                    // = 30, the same as the outer edges. The int cast can drop a pixel when the
                    // division is not exact.
                    outRect.right = (int) (leftRight * (spanCount + 1) / (float) spanCount - outRect.left);
                    //spanIndex = 1 时，左右间距一样
                    //outRect.left/outRect.right = 2/3:2/3 = 1:1
                    //spanIndex = 2 时，最右侧间距较大
                    //outRect.left/outRect.right = 1/3:3/3 = 1:3
                }
            } else {/* Horizontal 水平布局*/

                if (manager.getSpanSizeLookup().getSpanGroupIndex(position, spanCount) == 0) {
                    outRect.left = leftRight;
                }
                // 右边距离
                outRect.right = leftRight;

                // 上下间距与父布局相同
                if (lp.getSpanSize() == spanCount) {
                    outRect.top = topBottom;
                    outRect.bottom = topBottom;
                } else {

                    // Same split as the vertical case, applied to top and bottom across the rows
                    // of a horizontal grid.
                    outRect.top = (int) ((spanCount - lp.getSpanIndex()) / (float) spanCount * topBottom);
                    outRect.bottom = (int) (topBottom * (spanCount + 1) / (float) spanCount - outRect.top);
                }
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {//瀑布流
            int position = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();//该条目瀑布流位置
            // With leftRight 10 at a density of 3, dp is 30 px, so an even span gets left 30 and
            // right 15. Only with two spans do the halves meet to make the inner gap equal the
            // outer one. No bottom margin is set, so items are separated by the top margin alone.
            int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftRight, view.getContext().getResources().getDisplayMetrics()); //转px

            //左右
            if (position % 2 == 0) {
                outRect.left = dp;
                outRect.right = dp / 2;
            } else {

                outRect.left = dp / 2;
                outRect.right = dp;
            }
            //上下
            outRect.top = dp;
        }
    }

}
