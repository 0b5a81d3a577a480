/*
 * Shows a newsfeed collection as a header tile for its primary article, with a horizontal strip of
 * related articles below it. bindItem first hides every optional text view and the overlay. It
 * then turns each one back on according to whether a primary article exists and which style that
 * article carries. setItemStyle handles all non-TEXT styles and loads the picture through the
 * shared image loader. The strip reuses one adapter, layout manager and decoration, all built in
 * the constructor, so each bind swaps the adapter's items instead of building new objects. A tap
 * on the whole tile reports the positions cached during the last bind.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.newsfeed;

import android.graphics.Color;
import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.zennotix.android.common.utils.DeviceUtils;
import mobi.zennotix.android.common.views.RatioImageView;
import mobi.zennotix.android.common.views.SoftHyphenTextView;
import mobi.zennotix.android.common.views.TextView;
import mobi.zennotix.android.pellatix.adw.adapters.decorations.SpacingItemDecoration;
import mobi.zennotix.android.pellatix.adw.adapters.articles.ArticleItemAdapter;
import mobi.zennotix.android.pellatix.adw.adapters.viewholders.BaseViewHolder2;
import mobi.zennotix.android.pellatix.adw.listeners.ActionListener;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.container.ArticlesCollectionContainerItem;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.items.SingleItem;
import mobi.zennotix.android.pellatix.adw.utils.ArticleAgeUtils;
import mobi.zennotix.android.pellatix.adw.utils.ColorUtils;
import mobi.zennotix.android.pellatix.adw.utils.ImageUtils;
import mobi.zennotix.android.pellatix.adw.views.LabelView;
import mobi.zennotix.android.pellatix.adw.views.behavior.LookAheadLinearLayoutManager;

public class ArticleCollectionViewHolder extends BaseViewHolder2<ArticlesCollectionContainerItem> implements View.OnClickListener {

    @BindView(R.id.imageview)
    RatioImageView ratioImageView;

    @BindView(R.id.imageview_overlay)
    ImageView imageViewOverlay;

    @BindView(R.id.textview_title)
    SoftHyphenTextView textViewTitle;

    @BindView(R.id.labelview_article_collection)
    LabelView labelView;

    @BindView(R.id.textview_label_update)
    SoftHyphenTextView textViewLabelUpdate;

    @BindView(R.id.textview_timestamp)
    TextView textViewTimestamp;

    @Nullable
    @BindView(R.id.item_is_video_indicator)
    View videoIndicator;

    @BindView(R.id.recyclerview_article_collection)
    RecyclerView recyclerView;

    @BindView(R.id.related_articles_layout)
    RelativeLayout layoutRelatedArticles;

    /**
     * Text colour used for image tiles when the primary article has no style, or a style without a
     * type.
     */
    @BindColor(R.color.white)
    int colorWhite;

    @BindDimen(R.dimen.padding_bottom_timestamp_article_collection)
    int paddingWithRelated;

    @BindDimen(R.dimen.padding_medium)
    int paddingWithoutRelated;

    /**
     * Created once per holder and reused on every bind, because recycling hands the same holder a
     * different container item.
     */
    private final LookAheadLinearLayoutManager layoutManager;
    private final ArticleItemAdapter articleAdapter;
    private final RecyclerView.ItemDecoration itemDecoration;
    private final ActionListener clickListener;

    /**
     * Set by bindItem and read by onClick, so a click always reports the item that was bound last.
     * containerPosition comes from the item's sortOrder and itemPosition from its timestamp.
     */
    private ArticlesCollectionContainerItem articleCollectionItem;
    private int containerPosition;
    private int itemPosition;

    public ArticleCollectionViewHolder(View itemView, ImageUtils.ImageLoader imageLoader, ActionListener clickListener) {
        super(itemView, imageLoader);
        // Binding has to come first, because the view fields are null until it runs and the next
        // lines dereference recyclerView.
        ButterKnife.bind(this, itemView);
        this.clickListener = clickListener;

        // With nested scrolling off, the horizontal strip does not send nested scroll events to
        // its scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);

        articleAdapter = new ArticleItemAdapter(recyclerView.getContext(), imageLoader, this.clickListener);
        layoutManager = new LookAheadLinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        // The multiplier is fixed when the holder is created: 5 on tablets and 1 otherwise.
        layoutManager.extraSpaceMultiplier = DeviceUtils.isTablet(itemView.getContext()) ? 5 : 1;
        itemDecoration = new SpacingItemDecoration(recyclerView.getContext());
    }

    @Override
    public final void bindItem(final ArticlesCollectionContainerItem item) {
        this.containerPosition = item.sortOrder;
        this.itemPosition = item.timestamp;
        articleCollectionItem = item;
        // The container position is handed to the adapter before its items are replaced below.
        articleAdapter.position = articleCollectionItem.position;

        boolean hasPrimaryArticle = articleCollectionItem.primaryArticle != null;

        // The holder is reused across items, and the branches below only make views visible.
        // Without this reset, a label or title shown for an earlier item would stay on screen for
        // one that lacks it.
        labelView.setVisibility(View.GONE);
        textViewLabelUpdate.setVisibility(View.GONE);
        textViewTitle.setVisibility(View.GONE);
        textViewTimestamp.setVisibility(View.GONE);
        imageViewOverlay.setVisibility(View.GONE);

        // Show/Hide the image
        if (hasPrimaryArticle) {
            // The indicator exists only in layouts that include it, which is why the binding is
            // nullable. When the primary article is not visible, the indicator is hidden.
            if (videoIndicator != null) {
                videoIndicator.setVisibility(articleCollectionItem.primaryArticle.visible && articleCollectionItem.primaryArticle.video ? View.VISIBLE : View.GONE);
            }

            // Show the image
            ratioImageView.setVisibility(View.VISIBLE);
        } else {
            // Hide the image
            ratioImageView.setVisibility(View.GONE);
        }

        // Time
        if (hasPrimaryArticle && !TextUtils.isEmpty(item.primaryArticle.publicationDate)) {
            // The timestamp only appears when the primary article has a non-empty publication
            // date. Otherwise it stays hidden from the reset above.
            String formattedAge = ArticleAgeUtils.format(item.primaryArticle.publicationDate);
            textViewTimestamp.setText(formattedAge);
            textViewTimestamp.setVisibility(View.VISIBLE);
        }

        // Title
        if (hasPrimaryArticle && !TextUtils.isEmpty(item.primaryArticle.title3)) {
            textViewTitle.setText(item.primaryArticle.title3);
        } else {
            // Cleared explicitly so a recycled holder never keeps the previous item's title text.
            textViewTitle.setText("");
        }

        // Styling
        if (hasPrimaryArticle) {
            if (item.primaryArticle.style != null && item.primaryArticle.style.type != null) {
                // Both colours fall back to Color.WHITE when the style value cannot be parsed. The
                // background colour is only applied in the TEXT branch.
                int textColor = ColorUtils.parseColor(item.primaryArticle.style.textColor, Color.WHITE);
                int backgroundColor = ColorUtils.parseColor(item.primaryArticle.style.backgroundColor, Color.WHITE);

                // A TEXT tile paints the style's background colour onto the image view and loads
                // no picture. Every other tile type goes through setItemStyle with the style's
                // text colour.
                switch (item.primaryArticle.style.type) {
                    case TEXT:
                        textViewTitle.setVisibility(View.VISIBLE);
                        textViewTitle.setTextColor(textColor);
                        textViewTimestamp.setTextColor(textColor);
                        ImageUtils.setBackgroundColor(backgroundColor, ratioImageView);
                        break;
                    default:
                        // Image
                        setItemStyle(item.primaryArticle, textColor);
                        break;
                }

            } else {
                // Fallback to default style
                setItemStyle(item.primaryArticle, colorWhite);
            }
        }

        // Title 2 (= labelview)
        if (!(hasPrimaryArticle && !TextUtils.isEmpty(item.title2))) {
            // The label needs both a primary article and a non-empty title2. Otherwise its text is
            // cleared and it stays hidden from the reset above.
            labelView.setText("");
        } else {
            labelView.setVisibility(View.VISIBLE);
            labelView.setText(item.title2);
        }

        // Item click listener
        itemView.setOnClickListener(this);

        // Articles list
        if (item.articleList == null || item.articleList.length == 0) {
            // When the list is null or empty only the layout is hidden, and the adapter keeps
            // whatever items it held before.
            layoutRelatedArticles.setVisibility(View.GONE);

        } else {
            layoutRelatedArticles.setVisibility(View.VISIBLE);

            // The adapter shares the container's array, so the inCollection flag is written onto
            // the model objects themselves and stays set on them after this bind.
            articleAdapter.items = item.articleList;
            for (SingleItem article : articleAdapter.items) {
                article.inCollection = true;
            }
            articleAdapter.notifyDataSetChanged();
            // ItemDecorations add up in RecyclerView, so adding on every bind would stack the
            // spacing. Removing first keeps exactly one copy attached.
            recyclerView.removeItemDecoration(itemDecoration);
            recyclerView.addItemDecoration(itemDecoration);
            // The same layout manager and adapter instances are set again on each bind.
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(articleAdapter);
        }
    }

    /**
     * Sets the style for image content
     *
     * @param article The article for which to set/load the style
     * @param textColor The color to use for text views
     */
    private void setItemStyle(final SingleItem article, @ColorInt int textColor){
        // With a non-empty title, the update label is shown when it has text, the title takes the
        // given colour, and the overlay view is passed to the loader. Without a title, the picture
        // loads with a null overlay and the title stays hidden.
        if (!TextUtils.isEmpty(article.title3)) {
            // We didn't use the hasPrimaryArticle here because we already know it is true at this place
            if (!TextUtils.isEmpty(article.label)) {
                textViewLabelUpdate.setVisibility(View.VISIBLE);
                textViewLabelUpdate.setText(article.label);
            }

            textViewTitle.setVisibility(View.VISIBLE);
            textViewTitle.setTextColor(textColor);
            textViewTimestamp.setTextColor(textColor);

            imageLoader.loadWithOverlay(ratioImageView, article.picture, imageViewOverlay);
        }  else {
            imageLoader.loadWithOverlay(ratioImageView, article.picture, null);
        }
    }

    @Override
    public final void recycle() {
        // Only the header image request is cleared. The related-articles adapter keeps its items
        // until the next bind replaces them.
        ImageUtils.ImageLoader.clear(ratioImageView);
    }

    @Override
    public void onClick(View view) {
        // The title is null when the bound item has no primary article.
        clickListener.onArticleClicked(containerPosition, itemPosition, articleCollectionItem.position,
                articleCollectionItem.primaryArticle != null ? articleCollectionItem.primaryArticle.title3 : null);
    }
}
