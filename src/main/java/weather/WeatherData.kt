package weather

import com.zenvafen.core.model.data.WeatherWidget

/**
 * icon holds a drawable resource id. userAddress is nullable even though GetWeatherUseCase always
 * sets it.
 */
data class WeatherData(
  val icon: Int,
  val weatherWidget: WeatherWidget,
  val userAddress : UserAddress?
)
