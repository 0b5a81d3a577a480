package com.pritefen.section.teasers.weather.weatherdetail

data class Table(
    val sunInOut: String,
    val precipitationChance: String,
    val precipitation: String,
    val wind: String,
    val humidity: String,
)
