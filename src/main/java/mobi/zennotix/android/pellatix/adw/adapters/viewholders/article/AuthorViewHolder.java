/*
 * Fills the author block of an article with an author line, an optional last-update line and an
 * optional credit line. Each line is built by formatting a string resource with ArticleAuthor
 * fields and then parsing the result as HTML. The bottom padding of the last-update line depends
 * on whether credits exist. getBottomSpacing supplies a fixed author spacing from ItemDimens.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.zennotix.android.common.views.TextView;
import mobi.zennotix.android.pellatix.adw.listeners.ArticleEventListener;
import mobi.zennotix.android.pellatix.adw.models.article.ArticleAuthor;
import mobi.zennotix.android.pellatix.adw.utils.HtmlUtils;
import mobi.zennotix.android.pellatix.adw.utils.ItemDimens;

public class AuthorViewHolder extends BaseContentViewHolder<ArticleAuthor> {

    private final ArticleEventListener listener;

    @BindView(R.id.textview_author) TextView textViewAuthor;
    @BindView(R.id.textview_last_update) TextView textViewLastUpdate;
    @BindView(R.id.textview_credit) TextView textViewCredit;

    /**
     * Filled once by the binding class from resources; it becomes the bottom padding of the
     * last-update line when no credit line follows.
     */
    @BindDimen(R.dimen.padding_regular)
    int paddingRegular;

    public AuthorViewHolder(View itemView, ArticleEventListener listener) {
        super(itemView);
        ButterKnife.bind(this, this.itemView);
        this.listener = listener;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.N)
    public void bind(ArticleAuthor author) {
        // Computed once because both the credit line and the padding rule below depend on it.
        boolean hasCredits = !TextUtils.isEmpty(author.credits);

        final String authorSentenceTemplate = textViewAuthor.getContext().getString(R.string.article_author, author.authorName, author.publicationDate);
        textViewAuthor.setText(HtmlUtils.fromHtml(authorSentenceTemplate));

        // Only lastUpdateTime decides whether the line shows; lastUpdateDate is formatted in
        // without a check, so an empty date still shows the line.
        if (!TextUtils.isEmpty(author.lastUpdateTime)) {
            final String lastUpdateMessage = textViewLastUpdate.getContext().getString(R.string.last_update, author.lastUpdateDate, author.lastUpdateTime);
            textViewLastUpdate.setVisibility(View.VISIBLE);
            textViewLastUpdate.setText(HtmlUtils.fromHtml(lastUpdateMessage));
        } else {
            textViewLastUpdate.setVisibility(View.GONE);
        }

        if (hasCredits) {
            final String creditMessage = textViewLastUpdate.getContext().getString(R.string.article_credits, author.credits);
            textViewCredit.setText(HtmlUtils.fromHtml(creditMessage));
            textViewCredit.setVisibility(View.VISIBLE);
        } else {
            textViewCredit.setVisibility(View.GONE);
        }

        // only when there are credits we change the bottom padding
        int paddingBottom = (hasCredits) ? 0 : paddingRegular;
        // Left and top padding are set to 0 as well, which overwrites any padding the layout gave
        // those sides.
        textViewLastUpdate.setPadding(0, 0, 0, paddingBottom);
    }

    @Override
    public int getBottomSpacing(int position, int itemCount) {
        return ItemDimens.get(this.itemView.getContext()).authorSpacing;
    }
}
