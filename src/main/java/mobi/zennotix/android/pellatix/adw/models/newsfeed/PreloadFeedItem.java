package mobi.zennotix.android.pellatix.adw.models.newsfeed;

import mobi.zennotix.android.pellatix.adw.models.article.content.Picture;

/**
 * A newsfeed item that exposes the pictures it contains.
 */
public abstract class PreloadFeedItem extends AbstractNewsFeedItem {

    /**
     * Each subclass decides which of its pictures are returned.
     */
    public abstract Picture[] getPictures();
}
