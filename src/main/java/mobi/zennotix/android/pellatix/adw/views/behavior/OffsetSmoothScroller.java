package mobi.zennotix.android.pellatix.adw.views.behavior;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Smoothly scrolls the target item to the top of the list, stopping offset pixels below it.
 */
public class OffsetSmoothScroller extends LinearSmoothScroller {

    private final int offset;

    public OffsetSmoothScroller(Context context, int offset) {
        super(context);
        this.offset = offset;
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        return boxStart + offset - viewStart;
    }
}
