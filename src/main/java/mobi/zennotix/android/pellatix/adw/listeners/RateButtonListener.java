package mobi.zennotix.android.pellatix.adw.listeners;

/**
 * Told which of a rating prompt's two buttons the reader tapped.
 */
public interface RateButtonListener {

    void onNegativeClicked();

    void onPositiveClicked();
}
