package mobi.zennotix.android.pellatix.adw.listeners;

import mobi.zennotix.android.pellatix.adw.models.article.content.SpotifyContent;

/**
 * Told when an article's embedded media is tapped: a Spotify item, or the comments of its video.
 */
public interface AttachmentListener {

    void onSpotifyClick(SpotifyContent content);

    void onCommentsClick();
}
