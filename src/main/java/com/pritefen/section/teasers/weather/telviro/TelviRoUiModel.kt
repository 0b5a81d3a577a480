package com.pritefen.section.teasers.weather.telviro

/**
 * The several-days forecast teaser: its rows and the address its button opens.
 */
data class TelviRoUiModel(
    val clickout: String,
    val days: List<Day>,
)
