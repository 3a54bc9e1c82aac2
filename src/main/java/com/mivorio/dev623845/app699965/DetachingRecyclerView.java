/*
 * RecyclerView that gives up its adapter whenever it leaves the window.
 */
package com.mivorio.dev623845.app699965;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {

    //region Constructors
    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    //endregion

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // A null adapter is swapped in with existing item views removed and recycled, so the
        // detached view no longer references the adapter.
        swapAdapter(null, true);
    }
}
