package mobi.zennotix.android.pellatix.adw.listeners;

import mobi.zennotix.android.pellatix.adw.models.newsfeed.items.ArticleSource;

/**
 * Told which article source a tapped row opens.
 */
public interface SourceClickListener {

    void onSourceClicked(ArticleSource source);
}
