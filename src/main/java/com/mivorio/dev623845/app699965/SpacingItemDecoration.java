package com.mivorio.dev623845.app699965;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Puts the same space, given in dp, around every cell of a list.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    //region Fields
    private final int spacing;
    //endregion

    //region Constructors
    public SpacingItemDecoration(Context context, float dp) {
        this.spacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
    //endregion

    //region RecyclerView.ItemDecoration methods
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(spacing, spacing, spacing, spacing);
    }
    //endregion
}
