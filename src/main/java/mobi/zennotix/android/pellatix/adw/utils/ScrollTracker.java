package mobi.zennotix.android.pellatix.adw.utils;

import mobi.zennotix.android.pellatix.adw.utils.tracking.TrackingHelper;

/**
 * Tracks once that the reader scrolled a screen down to a given row (its scroll depth), as a
 * "scroll depth" event of the screen's category.
 */
public class ScrollTracker {

    private final String category;
    private final int position;
    private boolean reached;

    public ScrollTracker(String category, int position) {
        this.category = category;
        this.position = position;
    }

    /**
     * Takes the last row in view; returns whether the depth has been reached.
     */
    public boolean track(int lastVisiblePosition) {
        if (!reached && lastVisiblePosition >= position) {
            reached = true;
            TrackingHelper.trackEvent(category, "scroll depth", String.valueOf(position));
        }
        return reached;
    }
}
