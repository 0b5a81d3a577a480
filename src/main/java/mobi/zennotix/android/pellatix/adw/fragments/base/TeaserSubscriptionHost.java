package mobi.zennotix.android.pellatix.adw.fragments.base;

import rx.Observer;

import mobi.zennotix.android.pellatix.adw.models.newsfeed.sports.EvnoTix;

/**
 * The screen that polls its section's live teasers: a live-teaser row subscribes an observer,
 * which then gets each new EvnoTix while the screen shows.
 */
public interface TeaserSubscriptionHost {

    void subscribe(Observer<? super EvnoTix> observer);
}
