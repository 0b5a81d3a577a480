/*
 * Lays out list items beyond the visible area of a RecyclerView so they are built before they
 * scroll into view. The extra space is a whole multiple of the list's visible size, and the helper
 * that measures that size is created on first use and reused after that.
 */
package mobi.zennotix.android.pellatix.adw.views.behavior;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class LookAheadLinearLayoutManager extends LinearLayoutManager {

    private OrientationHelper orientationHelper;
    /**
     * Counts how many visible lengths of extra items to lay out; 0 turns the look-ahead off.
     */
    public int extraSpaceMultiplier = 1;

    public LookAheadLinearLayoutManager(final Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    protected int getExtraLayoutSpace(final RecyclerView.State state) {
        if (orientationHelper == null) {
            orientationHelper = OrientationHelper.createOrientationHelper(this, getOrientation());
        }

        // For example, a list 800 px tall with a multiplier of 2 lays out 1600 px of extra items.
        return orientationHelper.getTotalSpace() * extraSpaceMultiplier;
    }
}
