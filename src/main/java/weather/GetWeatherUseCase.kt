/*
 * Turns observed user addresses into weather data: each non-null address triggers a repository
 * fetch, and the result is paired with its icon drawable and the address.
 */
package weather

import android.content.Context
import app.location.LocationService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import weather.data.WeatherRepository

class GetWeatherUseCase(weatherRepository: WeatherRepository) {
  private val repository = weatherRepository
  /**
   * The location service is created only on first access to client, so constructing the use case
   * builds none.
   */
  private val lazyClient = lazy { LocationService() }
  private val client by lazyClient

  private suspend fun getMappedWeatherData(userAddress: UserAddress): WeatherData {
      val widget = repository.getWeather(userAddress)
      return WeatherData(
          icon = WeatherIconMapper.getIconResource(widget.icon),
          weatherWidget = widget,
          userAddress =  userAddress
      )
  }
  fun getWeatherDataFlow(context: Context): Flow<WeatherData> =
      client.observeBenlAddress(context)
          .filterNotNull()
          .map { getMappedWeatherData(it) }
}
