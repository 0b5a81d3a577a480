package mobi.zennotix.android.pellatix.adw.interfaces;

/**
 * Told when the reader taps a carousel's picture.
 */
public interface CarouselClickListener {

    void onCarouselItemClicked();
}
