package mobi.zennotix.android.pellatix.adw.listeners;

/**
 * Told when the reader closes a feed card's header, with the id the header was given.
 */
public interface RateListener {

    void onDismiss(int dismissId);
}
