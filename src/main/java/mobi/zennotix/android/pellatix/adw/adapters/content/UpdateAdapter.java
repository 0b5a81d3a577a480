/*
 * Renders a live update's content with ArticleAdapter's rows and bindings and adds only a link
 * click handler. It takes the article adapter's dependencies and passes all but that handler
 * straight to ArticleAdapter.
 */
package mobi.zennotix.android.pellatix.adw.adapters.content;

import android.content.Context;
import android.view.ViewGroup;

import com.twitter.sdk.android.tweetui.ak;

import mobi.zennotix.android.pellatix.adw.adapters.article.ArticleAdapter;
import mobi.zennotix.android.pellatix.adw.listeners.ArticleEventListener;
import mobi.zennotix.android.pellatix.adw.listeners.AttachmentListener;
import mobi.zennotix.android.pellatix.adw.listeners.ImageLoader;
import mobi.zennotix.android.pellatix.adw.listeners.InsetListener;
import mobi.zennotix.android.pellatix.adw.listeners.LinkClickHandler;
import mobi.zennotix.android.pellatix.adw.listeners.TeaserUpdateSource;
import mobi.zennotix.android.pellatix.adw.utils.ArticleSettings;
import mobi.zennotix.android.pellatix.adw.utils.ImageUtils;

/**
 * The content of one live update, as rows of the article's own kinds, with the article's
 * listeners and loaders. The holder that owns it sets its items.
 */
public class UpdateAdapter extends ArticleAdapter {

    /**
     * Public and final so code holding this adapter can reach it; ArticleAdapter's constructor is
     * never given it.
     */
    public final LinkClickHandler linkClickHandler;

    public UpdateAdapter(Context context, ImageUtils.ImageLoader imageLoader, ak twitterTweetsProvider,
                         ArticleEventListener listener, InsetListener insetListener,
                         TeaserUpdateSource teaserUpdateSource, ImageLoader imageGalleryLoader,
                         AttachmentListener attachmentListener, LinkClickHandler linkClickHandler,
                         ArticleSettings articleSettings, ViewGroup parent) {
        super(context, imageLoader, twitterTweetsProvider, listener, insetListener, teaserUpdateSource,
                imageGalleryLoader, attachmentListener, articleSettings, parent);
        // Set only after super returns, so it is still null while ArticleAdapter's constructor
        // runs.
        this.linkClickHandler = linkClickHandler;
    }
}
