/*
 * Weather result for display: icon drawable, fetched widget, address.
 */
package weather

import com.dallania.module.network.WeatherWidget

data class WeatherData(
  val icon: Int,
  val weatherWidget: WeatherWidget,
  val userAddress : UserAddress?
)
