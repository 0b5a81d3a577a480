/*
 * Names the conditions as constants, nine of which have a _NIGHT twin; matching a text with
 * valueOf needs the exact upper-case name, and throws on any name not listed.
 */
package weather.model

/**
 * The weather conditions that the weather widget's icon field names.
 */
enum class WeatherIcon {
    CLEAR,
    CLEAR_NIGHT,
    DRIZZLE,
    FEW_FLURRIES,
    FEW_FLURRIES_NIGHT,
    FEW_SHOWERS,
    FEW_SHOWERS_NIGHT,
    FOG,
    HAIL_THUNDER,
    HAIL_THUNDER_SHOWERS,
    HAIL_THUNDER_SHOWERS_NIGHT,
    HAZE,
    HAZE_NIGHT,
    HEAVILY_CLOUDY,
    LIGHT_SNOW,
    LIGHT_SNOW_NIGHT,
    PARTLY_CLOUDY,
    PARTLY_CLOUDY_NIGHT,
    RAIN,
    RAIN_HAIL,
    RAIN_HAIL_NIGHT,
    SLEET,
    SLIPPERY,
    SNOW,
    THUNDER_SHOWERS,
    THUNDER_SHOWERS_NIGHT,
    WINDY,
}
