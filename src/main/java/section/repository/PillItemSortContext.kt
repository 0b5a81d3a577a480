package section.repository

import app.soltetro.PillData

/**
 * Data class to hold context for sorting pill items.
 */
data class PillItemSortContext(val pillItem: PillData, val index: Int, val clickCount: Int)
