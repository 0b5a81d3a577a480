package mobi.zennotix.android.pellatix.adw.listeners;

import androidx.annotation.FloatRange;

/**
 * The host of an article: told how opaque its toolbar should be as the article's header scrolls
 * away (0 transparent, 1 opaque).
 */
public interface ArticleSelectionListener {

    void onToolbarAlphaChanged(@FloatRange(from = 0.0, to = 1.0) float progress);
}
