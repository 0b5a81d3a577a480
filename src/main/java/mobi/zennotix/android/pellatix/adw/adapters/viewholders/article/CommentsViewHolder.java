/*
 * Shows the article's comment count as a tappable row; the click listener is set once in the
 * constructor, and each bind only rewrites the caption.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article;

import android.view.View;
import android.widget.TextView;

import be.pellatix.android.news.mobilead.R;

import mobi.zennotix.android.pellatix.adw.listeners.AttachmentListener;

/**
 * The article's comments row: its comment count ("Comments" while none is known); a tap opens the
 * comments.
 */
public class CommentsViewHolder extends BaseContentViewHolder<Integer> {

    private final TextView caption;

    public CommentsViewHolder(final View itemView, final AttachmentListener listener) {
        super(itemView);
        caption = itemView.findViewById(R.id.textview_attachment_caption);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCommentsClick();
            }
        });
    }

    @Override
    public final void bindItem(final Integer count) {
        // A positive count picks the plural string with the count as both quantity and format
        // argument, so 3 gives the plural form filled with 3; zero or a negative count falls back
        // to the plain title.
        caption.setText(count > 0
                ? itemView.getResources().getQuantityString(R.plurals.gmp_title_comments_plural, count, count)
                : itemView.getResources().getString(R.string.gmp_title_comments));
    }
}
