package mobi.zennotix.android.pellatix.adw.listeners;

import android.view.View;

import java.util.List;

/**
 * Told when a link inside an article's text, or its tags, are clicked.
 */
public interface InsetListener extends LinkClickHandler {

    void onLinkClick(View view, String link);

    void onTagsClick(List<String> tags);
}
