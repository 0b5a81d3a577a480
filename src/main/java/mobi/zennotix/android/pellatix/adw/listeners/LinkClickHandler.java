package mobi.zennotix.android.pellatix.adw.listeners;

import android.view.View;

/**
 * Told when a link inside an article's content is clicked.
 */
public interface LinkClickHandler {

    void onLinkClick(View view, String link);
}
