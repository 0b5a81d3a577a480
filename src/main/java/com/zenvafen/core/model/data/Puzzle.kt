package com.zenvafen.core.model.data

import androidx.annotation.Keep

/**
 * A game as the game embed's hero shows it: its id, genre label, texts, link and the two images
 * (the tall one fills the tile, the wide one is the thumbnail). A puzzle gets the puzzle tile.
 */
@Keep
data class Puzzle(
    val gameId: Int?,
    val label: String?,
    val subtitle: String?,
    val title: String?,
    val type: String?,
    val url: String?,
    val imageUrl: String?,
    val thumbnailUrl: String?,
) {
    val isPuzzle: Boolean
        get() = type == "puzzle"
}
