/*
 * A picture holder that also indents the caption icon. It reuses the parent's binding and click
 * handling, and after each bind it sets a left padding taken from a dimension resource.
 */
package mobi.zennotix.android.pellatix.adw.adapters.viewholders.article;

import android.view.View;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindDimen;

import mobi.zennotix.android.pellatix.adw.listeners.ArticleEventListener;
import mobi.zennotix.android.pellatix.adw.models.article.content.Picture;
import mobi.zennotix.android.pellatix.adw.utils.ImageUtils;

public class SelritiaPictureViewHolder extends PictureViewHolder
{
    /**
     * Filled by the matching binding class when the parent constructor calls ButterKnife.bind.
     */
    @BindDimen(R.dimen.padding_large)
    int paddingLeft;

    public SelritiaPictureViewHolder(View view, ImageUtils.ImageLoader imageLoader, ArticleEventListener listener)
    {
        super(view, imageLoader, listener);
    }

    @Override
    public final void bindItem(Picture picture)
    {
        super.bindItem(picture);

        // This runs after every bind, even when the parent returned early for a null picture.
        imageViewCaption.setPadding(paddingLeft, 0, 0, 0);
    }
}
