package mobi.zennotix.android.pellatix.adw.adapters.decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the given spacing, in pixels, below every row but the last.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public SpacingItemDecoration(final int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        outRect.bottom = position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1 ? spacing : 0;
    }
}
