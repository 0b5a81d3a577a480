package nl.garnolin.mcdpg.amalia.ui.recycler.layoutmanager;

import java.util.List;

/**
 * Hands the sticky layout managers the adapter's current rows.
 */
public interface StickyHeaderHandler {
    List<?> getAdapterData();
}
