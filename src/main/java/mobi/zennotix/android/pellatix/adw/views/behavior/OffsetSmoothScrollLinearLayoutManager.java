/*
 * Scrolls a RecyclerView smoothly to an item while applying the current scrollOffset, which is
 * handed to an OffsetSmoothScroller.
 */
package mobi.zennotix.android.pellatix.adw.views.behavior;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class OffsetSmoothScrollLinearLayoutManager extends LinearLayoutManager {

    /**
     * Read on every smoothScrollToPosition call, so a change applies to the next scroll.
     */
    public int scrollOffset;

    public OffsetSmoothScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is built for each request, so it picks up whatever scrollOffset holds
        // right then.
        final LinearSmoothScroller linearSmoothScroller = new OffsetSmoothScroller(recyclerView.getContext(), scrollOffset);
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
