package mobi.zennotix.android.pellatix.adw.listeners;

/**
 * Told that a region row was tapped.
 */
public interface RegionClickListener {

    void onClick();
}
