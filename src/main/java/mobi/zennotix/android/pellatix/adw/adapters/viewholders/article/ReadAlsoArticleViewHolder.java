/*
 * Shows one "read also" entry, a title and a picture, inside a custom layout that can draw a
 * divider. The whole item view is the click target and reports the bound content to the article
 * listener. bindItem also toggles the layout's divider from the content's highlighted flag. It
 * repaints only when that flag changes. The margin methods give fixed side margins, and the top
 * margin depends on the view type.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.zennotix.android.common.views.TextView;
import mobi.zennotix.android.pellatix.adw.adapters.viewholders.BaseImageViewHolder;
import mobi.zennotix.android.pellatix.adw.listeners.ArticleEventListener;
import mobi.zennotix.android.pellatix.adw.models.article.content.ReadAlsoContent;
import mobi.zennotix.android.pellatix.adw.utils.ImageUtils;
import mobi.zennotix.android.pellatix.adw.utils.ItemDimens;
import mobi.zennotix.android.pellatix.adw.views.ReadAlsoArticleLayout;

public class ReadAlsoArticleViewHolder
        extends BaseImageViewHolder<ReadAlsoContent>
        implements View.OnClickListener
{
    @BindView(R.id.imageview_readalso)
    ImageView imageView;

    @BindView(R.id.textview_readalso)
    TextView textView;

    /**
     * The holder's root view cast to the custom layout. Its divider fields are changed directly in
     * bindItem.
     */
    final ReadAlsoArticleLayout layout;

    private final ArticleEventListener clickListener;

    /**
     * Kept from the last bind so a tap can report which entry was chosen.
     */
    private ReadAlsoContent content;

    public ReadAlsoArticleViewHolder(View view, ImageUtils.ImageLoader imageLoader, ArticleEventListener listener)
    {
        super(view, imageLoader);

        ButterKnife.bind(this, itemView);

        // setup click listener
        clickListener = listener;
        // Listening on itemView makes the whole row tappable, not just the image or title.
        itemView.setOnClickListener(this);

        // The root view must be a ReadAlsoArticleLayout, or this cast throws.
        layout = (ReadAlsoArticleLayout) view;
    }

    @Override
    public final void bindItem(ReadAlsoContent content)
    {
        // Content must not be null, because its fields are read right below.
        this.content = content;

        // title
        textView.setText(content.title);

        // picture
        imageLoader.load(imageView, content.picture, null);

        // update divider and redraw its area
        ReadAlsoArticleLayout layout = this.layout;
        boolean showDivider = content.highlighted;
        // Comparing with the current state skips the paint setup and the repaint when a recycled
        // layout already shows the right divider.
        if (layout.showDivider != showDivider)
        {
            layout.showDivider = showDivider;

            // The paint is created lazily on the first highlighted bind and is kept after that, so
            // later toggles reuse it.
            if (showDivider && layout.dividerPaint == null)
            {
                layout.dividerPaint = new Paint();
                layout.dividerPaint.setColor(layout.dividerColor);
            }

            layout.invalidate();
            // The region runs from the end of the border and image to the right edge, over the
            // bottom dividerHeight pixels. That is the strip where the divider is drawn.
            layout.invalidate(layout.viewBorder.getMeasuredWidth() + layout.imageView.getMeasuredWidth(),
                    layout.getMeasuredHeight() - layout.dividerHeight, layout.getMeasuredWidth(), layout.getMeasuredHeight());
        }
    }

    @Override
    public final void clearImage()
    {
        ImageUtils.ImageLoader.clear(imageView);
    }

    @Override
    public void onClick(View view)
    {
        // Reports the content from the last bind, which is null if no bind has run yet.
        if (clickListener != null)
            clickListener.onReadAlsoClicked(content);
    }

    @Override
    public final int getMarginStart(int position, int viewType)
    {
        ItemDimens dimens = ItemDimens.get(itemView.getContext());

        // Start and end both use the same horizontal margin, so the row is inset evenly.
        return dimens.horizontalMargin;
    }

    @Override
    public final int getMarginEnd(int position, int viewType)
    {
        ItemDimens dimens = ItemDimens.get(itemView.getContext());

        return dimens.horizontalMargin;
    }

    @Override
    public final int getMarginTop(int position, int viewType)
    {
        switch (viewType)
        {
            // View type 18 gets no top margin. All other types get the content margin.
            case 18:
                return 0;

            default:
                ItemDimens dimens = ItemDimens.get(itemView.getContext());

                return dimens.contentMargin;
        }
    }
}
