/*
 * Shows a related article as a title, a relative publication time and a picture. The whole row is
 * tappable and reports the item's timestamp to the article listener. bindItem stores the timestamp
 * and highlighted flag, shows or hides the title and time by whether they are empty, and loads the
 * picture. getMarginTop reads the highlighted flag, so it reflects the last bindItem call.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.zennotix.android.common.views.TextView;
import mobi.zennotix.android.pellatix.adw.adapters.viewholders.BaseImageViewHolder;
import mobi.zennotix.android.pellatix.adw.listeners.ArticleEventListener;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.items.RelatedArticleItem;
import mobi.zennotix.android.pellatix.adw.utils.ArticleAgeUtils;
import mobi.zennotix.android.pellatix.adw.utils.ImageUtils;
import mobi.zennotix.android.pellatix.adw.utils.ItemDimens;

public class RelatedArticleViewHolder
        extends BaseImageViewHolder<RelatedArticleItem>
        implements View.OnClickListener
{
    @BindView(R.id.imageview_related)
    ImageView imageView;

    @BindView(R.id.textview_related_time)
    TextView textViewTime;

    @BindView(R.id.textview_related_title)
    TextView textViewTitle;

    private final ArticleEventListener clickListener;

    /**
     * Filled from the item's timestamp and passed on to the click listener. It starts at 0 before
     * any bind.
     */
    private int articleIndex;

    /**
     * Set in bindItem and used only by getMarginTop to pick the top spacing.
     */
    private boolean highlighted;

    public RelatedArticleViewHolder(View view, ImageUtils.ImageLoader imageLoader, ArticleEventListener listener)
    {
        super(view, imageLoader);

        ButterKnife.bind(this, itemView);

        // setup click listener
        clickListener = listener;
        itemView.setOnClickListener(this);
    }

    @Override
    public final void bindItem(RelatedArticleItem article)
    {
        // The item must not be null, because its fields are read without a check.
        articleIndex = article.timestamp;
        highlighted = article.highlighted;

        // title
        if (!TextUtils.isEmpty(article.title3))
        {
            // An empty title hides its view, so the row does not keep a blank line or text from a
            // recycled item.
            textViewTitle.setVisibility(View.VISIBLE);
            textViewTitle.setText(article.title3);
        }
        else
            textViewTitle.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(article.publicationDate))
        {
            textViewTime.setVisibility(View.VISIBLE);
            // The raw date string is turned into an age text by ArticleAgeUtils. An empty date
            // hides the time view.
            textViewTime.setText(ArticleAgeUtils.format(article.publicationDate));
        }
        else
            textViewTime.setVisibility(View.GONE);

        // picture
        imageLoader.load(imageView, article.picture, null);
    }

    @Override
    public final void clearImage()
    {
        ImageUtils.ImageLoader.clear(imageView);
    }

    @Override
    public void onClick(View view)
    {
        // Sends the timestamp from the last bind and does nothing without a listener.
        if (clickListener != null)
            clickListener.onRelatedArticleClicked(articleIndex);
    }

    @Override
    public final int getMarginStart(int position, int viewType)
    {
        ItemDimens dimens = ItemDimens.get(itemView.getContext());

        // Start and end use the related-specific horizontal margin rather than the general one.
        return dimens.relatedHorizontalMargin;
    }

    @Override
    public final int getMarginEnd(int position, int viewType)
    {
        ItemDimens dimens = ItemDimens.get(itemView.getContext());

        return dimens.relatedHorizontalMargin;
    }

    @Override
    public final int getMarginTop(int position, int viewType)
    {
        // Highlighted items get highlightedTopMargin, and all others get topMargin.
        return highlighted ? ItemDimens.get(itemView.getContext()).highlightedTopMargin : ItemDimens.get(itemView.getContext()).topMargin;
    }
}
