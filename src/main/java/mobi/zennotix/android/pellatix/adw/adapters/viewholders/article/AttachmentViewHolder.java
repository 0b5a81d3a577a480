/*
 * Shows an attachment's caption and reports taps on the row: bind stores the AttachmentContent and
 * sets the caption, and a click on the relative layout passes the stored content to the listener.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article;

import android.view.View;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mobi.zennotix.android.common.views.TextView;
import mobi.zennotix.android.pellatix.adw.listeners.ArticleEventListener;
import mobi.zennotix.android.pellatix.adw.models.article.content.AttachmentContent;

public class AttachmentViewHolder extends BaseContentViewHolder {

    @BindView(R.id.textview_attachment_caption) TextView caption;
    private final ArticleEventListener listener;
    /**
     * Replaced on each bind. It stays null until the first bind, and the click handler ignores
     * clicks while it is null.
     */
    private AttachmentContent content;

    public AttachmentViewHolder(final View itemView, final ArticleEventListener listener) {
        super(itemView);
        ButterKnife.bind(this, this.itemView);
        this.listener = listener;
    }

    @Override
    public void bind(final Object item) {
        AttachmentContent attachmentContent = (AttachmentContent) item;
        this.content = attachmentContent;
        caption.setText(attachmentContent.caption);
    }

    @OnClick(R.id.relative_layout) public void onViewClicked(View view) {
        // A click does nothing when there is no listener or when no content has been bound yet.
        if (this.listener != null && this.content != null) {
            this.listener.onAttachmentClicked(this.content);
        }
    }
}
