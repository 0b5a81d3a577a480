package mobi.zennotix.android.pellatix.adw.adapters.decorations;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import be.pellatix.android.news.mobilead.R;

/**
 * Puts the given spacing, in pixels, after every row but the last: below it, or beside it in a
 * horizontal list. Made from a context, the spacing is the regular padding.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public SpacingItemDecoration(final int spacing) {
        this.spacing = spacing;
    }

    public SpacingItemDecoration(final Context context) {
        this(context.getResources().getDimensionPixelSize(R.dimen.padding_regular));
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        final int after = position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1 ? spacing : 0;
        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL) {
            outRect.right = after;
        } else {
            outRect.bottom = after;
        }
    }
}
