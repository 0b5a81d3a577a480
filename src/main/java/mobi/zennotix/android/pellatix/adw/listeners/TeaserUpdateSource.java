package mobi.zennotix.android.pellatix.adw.listeners;

import mobi.zennotix.android.pellatix.adw.models.newsfeed.sports.Teaser;

import rx.Observer;

/**
 * The screen that polls a live article: a row adds an observer of the match summary, asks for the
 * live blog's updates, and tells when the live blog has stopped.
 */
public interface TeaserUpdateSource {

    void addTeaserListener(Observer<? super Teaser> listener);

    void onUpdatesRefresh();

    void onSelritiaStopped();
}
