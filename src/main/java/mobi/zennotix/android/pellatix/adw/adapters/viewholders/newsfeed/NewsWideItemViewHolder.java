/*
 * Shows one article as a wide tile with its picture, age and title. Each constructor picks one
 * click path. The ActionListener constructor reports the item's timestamp, while the
 * SourceClickListener constructor reports the article's source and also changes how the age is
 * formatted. The span and width methods size the tile from ItemDimens for the holder's context.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.newsfeed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.zennotix.android.common.views.TextView;
import mobi.zennotix.android.pellatix.adw.adapters.viewholders.BaseViewHolder2;
import mobi.zennotix.android.pellatix.adw.listeners.ActionListener;
import mobi.zennotix.android.pellatix.adw.listeners.SourceClickListener;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.items.ArticleSource;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.items.SingleItem;
import mobi.zennotix.android.pellatix.adw.utils.ArticleAgeUtils;
import mobi.zennotix.android.pellatix.adw.utils.ImageUtils;
import mobi.zennotix.android.pellatix.adw.utils.ItemDimens;

public class NewsWideItemViewHolder extends BaseViewHolder2<SingleItem> implements View.OnClickListener {


    @BindView(R.id.imageview_news_wide)
    ImageView imageView;

    @BindView(R.id.textview_news_time)
    TextView textViewTime;

    @BindView(R.id.textview_news_title)
    TextView textViewTitle;

    protected ActionListener clickListener;
    protected SourceClickListener sourceClickListener;
    /**
     * Fixed by the constructor, true only for the source-listener variant, and passed to
     * ArticleAgeUtils.format.
     */
    private final boolean useSourceListener;

    /**
     * Both values are cached by bindItem for onClick. position holds the item's timestamp.
     */
    private int position;
    private ArticleSource source;

    public NewsWideItemViewHolder(View itemView, ImageUtils.ImageLoader imageLoader, ActionListener clickListener) {
        super(itemView, imageLoader);
        this.clickListener = clickListener;
        this.useSourceListener = false;
        initViews();
    }

    public NewsWideItemViewHolder(View itemView, ImageUtils.ImageLoader imageLoader, SourceClickListener sourceClickListener) {
        super(itemView, imageLoader);
        this.sourceClickListener = sourceClickListener;
        this.useSourceListener = true;
        initViews();
    }

    private void initViews() {
        // Shared by both constructors. It binds the views and makes the whole tile clickable.
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public final void bindItem(SingleItem item) {
        position = item.timestamp;
        source = item.getArticleSource();
        imageLoader.load(imageView, item.picture, null);
        // An empty formatted age hides the time view instead of leaving an empty line.
        String formattedAge = ArticleAgeUtils.format(item.publicationDate, useSourceListener);
        if(!TextUtils.isEmpty(formattedAge)){
            textViewTime.setText(formattedAge);
            textViewTime.setVisibility(View.VISIBLE);
        } else {
            textViewTime.setVisibility(View.GONE);
        }
        textViewTitle.setText(item.title3);
    }

    @Override
    public final void recycle() {
        ImageUtils.ImageLoader.clear(imageView);
    }

    @Override
    public void onClick(View v) {
        // Each constructor sets only one listener, so only one branch applies. If both are null,
        // the click does nothing.
        if (clickListener != null) {
            clickListener.onItemClicked(position);
        } else if (sourceClickListener != null) {
            sourceClickListener.onSourceClicked(source);
        }
    }

    @Override
    public final int getSpanSize(int spanCount) {
        // Uses integer division: an ItemDimens width of 1200 gives 300. A span count of 0 returns
        // that quarter width, and any other count returns 0.
        int itemWidth = ItemDimens.from(itemView.getContext()).width / 4;
        switch (spanCount) {
            case 0:
                return itemWidth;
            case 1:
            default:
                return 0;
        }
    }

    @Override
    public final int getItemWidth(int spanSize, int spanCount) {
        // Both arguments are ignored. The full ItemDimens width is returned every time.
        return ItemDimens.from(itemView.getContext()).width;
    }
}
