package com.mivorio.dev623845.app699965;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * Grid layout manager that re-derives its column count from the RecyclerView width each time it is
 * attached to a window.
 */
public class ColumnGridLayoutManager extends GridLayoutManager {

    //region Fields
    protected int spanCount;
    // The count given at construction, which the target column width is always derived from.
    private final int initialSpanCount;

    //endregion

    protected WeakReference<RecyclerView> attachedViewRef = new WeakReference<>(null);

    @SuppressWarnings("WeakerAccess")
    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        this.initialSpanCount = spanCount;
    }

    // Picks the column count, from defaultSpanCount up, whose column width comes closest to the
    // reference width split into the constructed count of columns.
    @SuppressWarnings("WeakerAccess")
    protected final int calculateSpanCount(int defaultSpanCount) {
        int spanCount = defaultSpanCount;
        final int minSpanCount = defaultSpanCount;
        final RecyclerView view = attachedViewRef.get();

        if (view == null)
        {
            return spanCount;
        }

        // Width is zero before the first layout pass, so the default count stands and a one-shot
        // listener recomputes once a width exists.
        if (view.getWidth() == 0) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountLayoutListener(view));
            return spanCount;
        }

        final Context owningContext = view.getContext();

        if (DisplayUtils.usesAdaptiveColumns(owningContext)) {

            final int gridWidth = view.getWidth();
            // Example: reference width 1080 and a constructed count of 3 give a target of 360; on a 1600 wide
            // grid, 3 gives 533 (off 173), 4 gives 400 (off 40), 5 gives 320 (off 40, a tie), 6
            // gives 266 (off 94, rising), so 4 wins.
            final int targetColumnWidth = DisplayUtils.getReferenceWidth(owningContext) / initialSpanCount;
            final int spanStart = defaultSpanCount;

            // Keep track of the best fit and the last suitable fit.
            int bestFitDifference = Integer.MAX_VALUE;
            int bestFitCount = minSpanCount;
            final int spanIncrements = 1;
            int lastDifference = Integer.MAX_VALUE;

            // At most nine counts are tried, from the default up to default + 8, so the result is
            // never below the default.
            for (int candidate = spanStart; candidate < spanStart + 9; candidate += spanIncrements) {

                final int candidateWidth = gridWidth / candidate;
                final int difference = Math.abs(candidateWidth - targetColumnWidth);

                // If the difference between this candidate and the last suitable one is increasing, stop.
                final boolean isBestFit = difference < bestFitDifference;
                // Stops at the first candidate worse than both the best and the previous one; a
                // tie keeps the earlier, smaller count.
                if (!isBestFit && (difference > lastDifference)) {
                    break;
                }

                if (isBestFit) {

                    bestFitDifference = difference;
                    bestFitCount = candidate;
                }

                lastDifference = difference;
            }

            spanCount = bestFitCount;
        }

        return spanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);

        attachedViewRef = new WeakReference<>(view);
        final int spanCount = calculateSpanCount(this.spanCount);
        setSpanCount(spanCount);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);

        attachedViewRef = new WeakReference<>(null);
    }

    /**
     * Keeps the field in step, so the next recalculation starts its search from the last applied
     * count.
     */
    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.spanCount = spanCount;
    }

    //region Classes

    @SuppressWarnings("deprecation")
    protected final class SpanCountLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        //region Fields
        private RecyclerView recyclerView;
        //endregion

        //region Constructors
        public SpanCountLayoutListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }
        //endregion

        //region ViewTreeObserver.OnGlobalLayoutListener methods
        @Override
        public final void onGlobalLayout() {
            // Removes itself first so it runs once; the removal method was renamed at JELLY_BEAN.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {

                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {

                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            // Applies the count to whatever manager the view holds at that moment.
            final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            final int spanCount = calculateSpanCount(ColumnGridLayoutManager.this.spanCount);
            layoutManager.setSpanCount(spanCount);
        }
        //endregion
    }
    //endregion
}
