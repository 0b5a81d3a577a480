package mobi.zennotix.android.pellatix.adw.listeners;

import androidx.annotation.FloatRange;

/**
 * The article pager: told each page's header offset (its toolbar opacity) by the page at that
 * position.
 */
public interface PageOffsetListener {

    void setPageOffset(@FloatRange(from = 0, to = 1) float pageOffset, int position);
}
