package com.mivorio.dev623845.app699965;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

/**
 * Base of the screens built around the R.id.recycler list, which it lays out in adaptive columns.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {
    //region Fields
    // One photo a row, unless ColumnGridLayoutManager finds room for more.
    private static final int DEFAULT_SPAN_COUNT = 1;

    protected RecyclerView recyclerView;
    //endregion

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initLayout();

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, DEFAULT_SPAN_COUNT));
        }
    }

    //region Protected methods
    protected String[] getDashboardActivityNames() {
        return getActivityClasses();
    }
    //endregion
}
