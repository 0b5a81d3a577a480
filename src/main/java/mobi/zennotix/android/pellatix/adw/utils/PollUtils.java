package mobi.zennotix.android.pellatix.adw.utils;

import androidx.recyclerview.widget.RecyclerView;

import mobi.zennotix.android.pellatix.adw.models.poll.Poll;

/**
 * Switches a poll shown in a list between its results and its options.
 */
public final class PollUtils {

    private PollUtils() {
    }

    /**
     * The poll's row (its pollIndex in the adapter) is bound again, showing the results when
     * showResults is true and the options otherwise.
     */
    public static void updatePoll(final Poll poll, final boolean showResults, final RecyclerView.Adapter<?> adapter) {
        poll.showResults = showResults;
        adapter.notifyItemChanged(poll.pollIndex);
    }
}
