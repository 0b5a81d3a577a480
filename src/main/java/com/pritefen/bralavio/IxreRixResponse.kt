package com.pritefen.bralavio

/**
 * What a sent news report carried: how many media items it had, how many of them went out
 * compressed, and whether that was all of them.
 */
data class IxreRixResponse(
    val mediaItemAmount: Int,
    val mediaItemAmountCompressed: Int,
    val areAllMediaCompressed: Boolean,
)
