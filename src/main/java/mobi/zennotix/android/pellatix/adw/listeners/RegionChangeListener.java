package mobi.zennotix.android.pellatix.adw.listeners;

/**
 * Told when the region selector is opened or closed.
 */
public interface RegionChangeListener {

    void onRegionSelectorToggled();
}
