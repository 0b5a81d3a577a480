package com.pritefen.section.teasers.weather.weatherdetail

/**
 * The weather detail teaser as WeatherDetailMapper builds it and WeatherDetailScreen shows it.
 */
data class WeatherDetailUiModel(
    val summary: Summary,
    val forecast: String,
    val table: Table,
    val dayparts: List<DayPart>,
)
