package com.zenvafen.core.model.data

import androidx.annotation.Keep

/** An article saved to read later, and whether it has been read since. */
@Keep
data class ReadLaterItem(
    val article: ArticleItem,
    val seen: Boolean = false,
) {
    fun isSeen(): Boolean = seen
}
