/*
 * Adds a bound RecyclerView to the state fragment: after the base handling of each result it sets
 * the item animator's move duration and shows the empty state when nothing is listed, and
 * scrollToTop jumps to the first row.
 */
package mobi.zennotix.android.pellatix.adw.fragments;

import androidx.recyclerview.widget.RecyclerView;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindInt;
import butterknife.BindView;

import mobi.zennotix.android.pellatix.adw.enums.State;

public abstract class AbstractRecyclerStateFragment<T> extends AbstractStateFragment<T> {

    @BindView(R.id.recyclerview)
    public RecyclerView recyclerView;

    @BindInt(R.integer.change_animation_duration)
    int moveAnimationDuration;

    @Override
    public void onDataReceived(T data) {
        super.onDataReceived(data);

        final boolean isEmpty = (recyclerView == null || recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() == 0);
        if (recyclerView != null && recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().setMoveDuration(moveAnimationDuration);
        }

        // A null result leaves any existing rows on screen; only a missing list or an empty
        // adapter turns it into the empty state.
        if (data == null && isEmpty) {
            showState(State.EMPTY);
        }
    }

    public final void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }
}
