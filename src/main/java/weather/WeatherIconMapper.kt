/*
 * Maps weather condition names to drawable resource ids. The name must exactly match a WeatherIcon
 * constant, and the exhaustive when then picks one drawable per constant.
 */
package weather

import weather.model.WeatherIcon

object WeatherIconMapper {
  fun getIconResource(icon: String): Int{
      return mapIconToResource(icon)
  }

  private fun mapIconToResource(weatherIcon: String): Int {
      // valueOf is case-sensitive and throws IllegalArgumentException for any unknown name such as
      // "clear", so that exception reaches the caller and, through GetWeatherUseCase, the weather
      // flow.
      val icon = WeatherIcon.valueOf(weatherIcon)
      // The when has no else branch, so adding a WeatherIcon constant stops compilation until it
      // is mapped here.
      return when (icon) {
          // Example: "CLEAR" resolves to WeatherIcon.CLEAR and returns weather_icon_01.
          WeatherIcon.CLEAR -> R.drawable.weather_icon_01
          WeatherIcon.CLEAR_NIGHT -> R.drawable.weather_icon_02
          WeatherIcon.DRIZZLE -> R.drawable.weather_icon_03
          WeatherIcon.FEW_FLURRIES -> R.drawable.weather_icon_04
          WeatherIcon.FEW_FLURRIES_NIGHT -> R.drawable.weather_icon_05
          WeatherIcon.FEW_SHOWERS -> R.drawable.weather_icon_06
          WeatherIcon.FEW_SHOWERS_NIGHT -> R.drawable.weather_icon_07
          WeatherIcon.FOG -> R.drawable.weather_icon_08
          WeatherIcon.HAIL_THUNDER -> R.drawable.weather_icon_09
          WeatherIcon.HAIL_THUNDER_SHOWERS -> R.drawable.weather_icon_10
          WeatherIcon.HAIL_THUNDER_SHOWERS_NIGHT -> R.drawable.weather_icon_11
          WeatherIcon.HAZE -> R.drawable.weather_icon_12
          WeatherIcon.HAZE_NIGHT -> R.drawable.weather_icon_13
          WeatherIcon.HEAVILY_CLOUDY -> R.drawable.weather_icon_14
          WeatherIcon.LIGHT_SNOW -> R.drawable.weather_icon_15
          WeatherIcon.LIGHT_SNOW_NIGHT -> R.drawable.weather_icon_16
          WeatherIcon.PARTLY_CLOUDY -> R.drawable.weather_icon_17
          WeatherIcon.PARTLY_CLOUDY_NIGHT -> R.drawable.weather_icon_18
          WeatherIcon.RAIN -> R.drawable.weather_icon_19
          WeatherIcon.RAIN_HAIL -> R.drawable.weather_icon_20
          WeatherIcon.RAIN_HAIL_NIGHT -> R.drawable.weather_icon_21
          WeatherIcon.SLEET -> R.drawable.weather_icon_22
          WeatherIcon.SLIPPERY -> R.drawable.weather_icon_23
          WeatherIcon.SNOW -> R.drawable.weather_icon_24
          WeatherIcon.THUNDER_SHOWERS -> R.drawable.weather_icon_25
          WeatherIcon.THUNDER_SHOWERS_NIGHT -> R.drawable.weather_icon_26
          WeatherIcon.WINDY -> R.drawable.weather_icon_27
      }
  }
}
