package anda.travel.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.graphics.Rect;
import android.view.View;

/**
 * 10dp gaps between the cells of a grid, its span count taken from the grid's layout manager.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public GridSpacingItemDecoration(Context context) {
        spacing = DensityUtils.dp2px(context, 10);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        new GridSpacingDecoration(spanCount, spacing, false).getItemOffsets(outRect, view, parent, state);
    }
}
