/*
 * Holds one menu container with a title, an optional show-all button and two sub-item lists that
 * default to empty when not passed to the constructor.
 */
package com.dallania.module.network.model

import androidx.annotation.Keep

@Keep
data class SectionMenuContainerItem(
    val title: String?,
    val showAllButton: ShowAllButton?,
    val highlightedItems: List<SectionMenuContainerSubItem> = emptyList(),
    val allItems: List<SectionMenuContainerSubItem> = emptyList()
)
