package mobi.zennotix.android.pellatix.adw.listeners;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

/**
 * The article screen as its media rows see it: a row that plays or loads something adds itself to
 * hear the screen's state (VisibilityListener), and tells of an ad loaded and a reset of the
 * scroll.
 */
public interface ImageLoader {

    void addVisibilityListener(VisibilityListener listener);

    void onAdLoaded(PublisherAdView adView);

    void onScrollReset();
}
