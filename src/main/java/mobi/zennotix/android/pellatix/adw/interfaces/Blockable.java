package mobi.zennotix.android.pellatix.adw.interfaces;

/**
 * A view that can keep the pager around it from scrolling (while it scrolls itself).
 */
public interface Blockable {

    boolean isBlocking();
}
