/*
 * Converts a network TelviRoTeaser into the TelviRoUiModel the card displays. Each missing field
 * becomes an empty string or an empty list, so the UI model holds no nulls. Icons are resolved
 * through getIconRes inherited from WeatherIconMapper, and dates through the injectable
 * DateFormatter.
 */
package telviro

import app.text.DateFormatter
import app.weather.WeatherIconMapper
import com.dallania.module.network.model.TelviRoTeaser
import com.pritefen.section.teasers.weather.telviro.Day
import com.pritefen.section.teasers.weather.telviro.TelviRoUiModel

class TelviRoMapper(private val timestampFormatter: DateFormatter = DateFormatter()):
    WeatherIconMapper() {

    private fun toUiModel(data: TelviRoTeaser): TelviRoUiModel {
        return TelviRoUiModel(
            clickout = data.clickout ?: "",
            days = data.days?.map {
                Day(
                    date = formatDate(it.date ?: ""),
                    maximum = it.maximum?.let { max -> "$max°" } ?: "",
                    minimum = it.minimum?.let { min -> "$min°" } ?: "",
                    icon = getIconRes(it.icon ?: ""),
                    wind = "${it.windDirection ?: ""}${it.windSpeed ?: ""}"
                )
            } ?: listOf()
        )
    }

    private fun formatDate(date: String): String {
        return timestampFormatter.formatWeekdayDate(date)
    }


    fun map(data: TelviRoTeaser) : TelviRoUiModel {
        return toUiModel(data)
    }
}
