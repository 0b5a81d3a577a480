package mobi.zennotix.android.pellatix.adw.listeners;

/**
 * Told when the article screen that holds it changes state: 0 when shown and resumed, 1 when
 * paused or hidden, 2 when its view is destroyed.
 */
public interface VisibilityListener {

    void setState(int state);
}
