package nl.garnolin.mcdpg.amalia.ui.recycler.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The grid of a sticky recycler adapter; it keeps the handler that gives it the adapter's rows.
 */
public class StickyGridLayoutManager extends GridLayoutManager {

    private final StickyHeaderHandler headerHandler;

    public StickyGridLayoutManager(Context context, int spanCount, StickyHeaderHandler headerHandler) {
        super(context, spanCount);
        this.headerHandler = headerHandler;
    }
}
