/*
 * Maps weather condition key strings to drawable resource IDs for their icons, falling back to the
 * plain clear-weather icon for any key not listed.
 */
package app.weather

import com.pritefen.R

/**
 * Declared abstract with no abstract members, so getIconRes is reached only through a subclass
 * instance.
 */
abstract class WeatherIconMapper {

    /**
     * Matching is exact and case-sensitive: for example "rain" or "CLEAR" matches no branch and
     * returns ic_weather_clear, as does an empty key. Night variants exist only where a separate
     * key with the _NIGHT suffix is listed, so an unlisted night key such as "RAIN_NIGHT" also
     * falls back to the clear icon rather than the rain one.
     */
    fun getIconRes(key: String): Int {
        return when (key) {
            "CLEAR_NIGHT" -> R.drawable.ic_weather_clear_night
            "DRIZZLE" -> R.drawable.ic_weather_drizzle
            "FEW_FLURRIES" -> R.drawable.ic_weather_few_flurries
            "FEW_FLURRIES_NIGHT" -> R.drawable.ic_weather_few_flurries_night
            "FEW_SHOWERS" -> R.drawable.ic_weather_few_showers
            "FEW_SHOWERS_NIGHT" -> R.drawable.ic_weather_few_showers_night
            "FOG" -> R.drawable.ic_weather_fog
            "HAIL_THUNDER" -> R.drawable.ic_weather_hail_thunder
            "HAIL_THUNDER_SHOWERS" -> R.drawable.ic_weather_hail_thunder_showers
            "HAIL_THUNDER_SHOWERS_NIGHT" -> R.drawable.ic_weather_hail_thunder_showers_night
            "HAZE" -> R.drawable.ic_weather_haze
            "HAZE_NIGHT" -> R.drawable.ic_weather_haze_night
            "HEAVILY_CLOUDY" -> R.drawable.ic_weather_heavily_cloudy
            "LIGHT_SNOW" -> R.drawable.ic_weather_light_snow
            "LIGHT_SNOW_NIGHT" -> R.drawable.ic_weather_light_snow_night
            "PARTLY_CLOUDY" -> R.drawable.ic_weather_partly_cloudy
            "PARTLY_CLOUDY_NIGHT" -> R.drawable.ic_weather_partly_cloudy_night
            "RAIN" -> R.drawable.ic_weather_rain
            "RAIN_HAIL" -> R.drawable.ic_weather_rain_hail
            "RAIN_HAIL_NIGHT" -> R.drawable.ic_weather_rain_hail_night
            "SLEET" -> R.drawable.ic_weather_sleet
            "SLIPPERY" -> R.drawable.ic_weather_slippery
            "SNOW" -> R.drawable.ic_weather_snow
            "THUNDER_SHOWERS" -> R.drawable.ic_weather_thunder_showers
            "THUNDER_SHOWERS_NIGHT" -> R.drawable.ic_weather_hail_thunder_showers_night
            "WINDY" -> R.drawable.ic_weather_windy
            else -> R.drawable.ic_weather_clear
        }
    }
}
