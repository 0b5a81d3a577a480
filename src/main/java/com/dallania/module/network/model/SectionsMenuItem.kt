/*
 * Holds one decoded menu entry with optional scalar fields and two item lists that default to
 * empty. Its two conversion methods each copy a different subset of these fields into a narrower
 * item type. Neither method reads type.
 */
package com.dallania.module.network.model

import androidx.annotation.Keep

@Keep
data class SectionsMenuItem(
    val type: String? = null,
    val title: String? = null,
    val url: String? = null,
    val icons: SectionMenuItemIcon? = null,
    val trackingInfo: TrackingInfo? = null,
    val showAllButton: ShowAllButton? = null,
    val highlightedItems: List<SectionMenuContainerSubItem> = emptyList(),
    val allItems: List<SectionMenuContainerSubItem> = emptyList(),
) {
    /**
     * Keeps the title, the button and both item lists, and drops url, icons and trackingInfo.
     */
    fun toContainerItem(): SectionMenuContainerItem {
        return SectionMenuContainerItem(
            title = title,
            showAllButton = showAllButton,
            highlightedItems = highlightedItems,
            allItems = allItems
        )
    }

    /**
     * Keeps title, url, icons and trackingInfo, and drops showAllButton and both item lists.
     */
    fun toSimpleItem(): SectionMenuSimpleItem {
        return SectionMenuSimpleItem(
            title = title,
            url = url,
            icons = icons,
            trackingInfo = trackingInfo
        )
    }
}
