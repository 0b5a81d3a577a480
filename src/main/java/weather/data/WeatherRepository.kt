package weather.data

import com.dallania.module.network.WeatherWidget
import weather.UserAddress

/**
 * Gives the weather widget for a user's address.
 */
interface WeatherRepository {
    suspend fun getWeather(userAddress: UserAddress): WeatherWidget
}
