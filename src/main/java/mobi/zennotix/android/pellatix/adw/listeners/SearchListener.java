package mobi.zennotix.android.pellatix.adw.listeners;

import android.view.View;

/**
 * Told of the text typed in a search field and of the field's focus.
 */
public interface SearchListener {

    void onSearch(String query);

    void onFocusChanged(View view, boolean hasFocus);
}
