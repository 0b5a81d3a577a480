/*
 * Shows an article picture with an optional caption line, sized to the picture's own aspect ratio.
 * bindItem stores the picture's version as the id and sets the view's ratio. It then loads the
 * image through the shared loader and composes caption and credit into one text. A tap on the
 * image sends that id to the article listener. clearImage lets the adapter drop the image when the
 * holder is recycled.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mobi.zennotix.android.common.utils.DimenUtils;
import mobi.zennotix.android.common.views.RatioImageView;
import mobi.zennotix.android.common.views.TextView;
import mobi.zennotix.android.pellatix.adw.adapters.viewholders.BaseImageViewHolder;
import mobi.zennotix.android.pellatix.adw.listeners.ArticleEventListener;
import mobi.zennotix.android.pellatix.adw.models.article.content.Picture;
import mobi.zennotix.android.pellatix.adw.utils.ImageUtils;
import mobi.zennotix.android.pellatix.adw.utils.ItemDimens;

public class PictureViewHolder extends BaseImageViewHolder<Picture>
{
    @BindView(R.id.imageview)
    RatioImageView imageView;

    @BindView(R.id.textview_caption)
    TextView textViewCaption;

    @BindView(R.id.imageview_caption)
    ImageView imageViewCaption;

    /**
     * This may be null, in which case taps are ignored.
     */
    private final ArticleEventListener clickListener;

    /**
     * Holds the version of the last bound picture and is passed on image taps. It is not reset
     * when a null picture is bound.
     */
    private int pictureId;

    /**
     * Fallback width-to-height ratio from resources, used when the picture reports no size.
     */
    private final float ratio;

    public PictureViewHolder(View view, ImageUtils.ImageLoader imageLoader, ArticleEventListener listener)
    {
        super(view, imageLoader);

        ButterKnife.bind(this, itemView);

        // The value is read once per holder, from a float dimension resource.
        ratio = DimenUtils.getFloat(view.getContext(), R.dimen.ratio_article_picture);

        clickListener = listener;
    }

    @Override
    public void bindItem(Picture article)
    {
        // picture
        if (article == null)
        {
            // A null picture gets an empty source with the placeholder colour. The method returns
            // before the ratio, the id and the captions, which keep their previous values.
            imageLoader.load(imageView, "", null, R.color.picture_placeholder);
            return;
        }

        // id
        pictureId = article.version;

        // Uses width divided by height only when both are positive. For example, 1200×800 gives
        // 1.5. A zero or negative side falls back to the resource ratio, which also avoids
        // dividing by zero.
        imageView.setRatio(article.getWidth() > 0 && article.getHeight() > 0 ? (float) article.getWidth() / article.getHeight() : ratio);
        imageLoader.load(imageView, article, null);

        // captions
        if (TextUtils.isEmpty(article.caption)
                && TextUtils.isEmpty(article.credit)
        )
        {
            textViewCaption.setVisibility(View.GONE);
            imageViewCaption.setVisibility(View.GONE);
        }
        else
        {
            // Caption and credit are joined with one space. "Sunset" plus "Photo: A" gives "Sunset
            // Photo: A". A caption alone keeps a trailing space, and a credit alone is used as is.
            String caption = "";

            if (!TextUtils.isEmpty(article.caption))
                caption += article.caption + " ";

            if (!TextUtils.isEmpty(article.credit))
                caption += article.credit;

            textViewCaption.setText(caption);
            textViewCaption.setVisibility(View.VISIBLE);
            imageViewCaption.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void clearImage()
    {
        // Clears the bound image view through the loader's static helper.
        ImageUtils.ImageLoader.clear(imageView);
    }

    @OnClick(R.id.imageview)
    void pictureClicked(View view)
    {
        // The id is the picture's version from the last non-null bind.
        if (clickListener != null)
            clickListener.onPictureClicked(view, pictureId);
    }

    @Override
    public final int getMarginTop(int position, int viewType)
    {
        ItemDimens dimens = ItemDimens.get(itemView.getContext());
        // The top margin reuses the horizontal margin value rather than the content margin.
        return dimens.horizontalMargin;
    }
}
