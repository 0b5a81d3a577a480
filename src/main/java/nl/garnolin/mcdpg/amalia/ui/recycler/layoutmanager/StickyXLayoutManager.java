package nl.garnolin.mcdpg.amalia.ui.recycler.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The vertical list of a sticky recycler adapter; it keeps the handler that gives it the adapter's rows.
 */
public class StickyXLayoutManager extends LinearLayoutManager {

    private final StickyHeaderHandler headerHandler;

    public StickyXLayoutManager(Context context, StickyHeaderHandler headerHandler) {
        super(context);
        this.headerHandler = headerHandler;
    }
}
