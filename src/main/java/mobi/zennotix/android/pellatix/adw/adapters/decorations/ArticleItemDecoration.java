package mobi.zennotix.android.pellatix.adw.adapters.decorations;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import mobi.zennotix.android.pellatix.adw.adapters.viewholders.article.BaseContentViewHolder;

/**
 * Spaces the article's rows as each row asks: its top margin above it and its bottom spacing below
 * it, in pixels. Other rows get none.
 */
public class ArticleItemDecoration extends RecyclerView.ItemDecoration {

    public ArticleItemDecoration(final Context context) {
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        final RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        if (position == RecyclerView.NO_POSITION || !(holder instanceof BaseContentViewHolder)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        final BaseContentViewHolder<?> row = (BaseContentViewHolder<?>) holder;
        outRect.set(0, row.getMarginTop(position, holder.getItemViewType()), 0,
                row.getBottomSpacing(position, state.getItemCount()));
    }
}
