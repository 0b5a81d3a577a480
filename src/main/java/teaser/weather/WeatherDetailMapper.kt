/*
 * Turns a WeatherDetailTeaser network model into the WeatherDetailUiModel shown on screen, built
 * from a summary, a measurement table and day-part entries. Missing strings passed through orEmpty
 * fall back to empty text. Icon keys resolve through the inherited getIconRes, day-part keys
 * become localized labels from the Context's resources, and sunrise and sunset are reformatted by
 * the DateFormatter.
 */
package teaser.weather

import android.content.Context
import app.text.DateFormatter
import app.weather.WeatherIconMapper
import com.dallania.module.network.model.WeatherDetailTeaser
import com.pritefen.R
import com.pritefen.section.teasers.weather.weatherdetail.DayPart
import com.pritefen.section.teasers.weather.weatherdetail.Summary
import com.pritefen.section.teasers.weather.weatherdetail.Table
import com.pritefen.section.teasers.weather.weatherdetail.WeatherDetailUiModel

internal class WeatherDetailMapper(
    private val context: Context,
    private val timestampFormatter: DateFormatter = DateFormatter()
) : WeatherIconMapper() {

    /**
     * Example: maximum 21 and minimum 12 give "Max 21° / Min 12°". Fields not passed through
     * orEmpty are interpolated as they are, so a null prints as the text null.
     */
    fun toUiModel(data: WeatherDetailTeaser): WeatherDetailUiModel {
        val summary = Summary(
            location = data.location.orEmpty(),
            description = data.description.orEmpty(),
            temperature = data.temperature.orEmpty(),
            temperatureMinMax = "Max ${data.maximum}° / Min ${data.minimum}°",
            icon = getIconRes(data.icon.orEmpty()),
            clickout = data.clickout.orEmpty()
        )

        val forecast = data.forecast.orEmpty()

        val table = Table(
            sunInOut = formatSunTimes(data.sunRise.orEmpty(), data.sunSet.orEmpty()),
            precipitationChance = "${data.precipitationChance}%",
            precipitation = "${data.precipitation} cm",
            wind = "${data.windDirection} ${data.windSpeed}",
            humidity = "${data.humidity}%"
        )

        // A null dayparts list becomes an empty list, so the UI model always receives a list.
        val dayParts = data.dayparts?.map {
            DayPart(
                label = toDayPartLabel(it.title.orEmpty()),
                icon = getIconRes(it.icon.orEmpty()),
                temperature = "${it.temperature}°"
            )
        } ?: emptyList()

        return WeatherDetailUiModel(
            summary = summary,
            forecast = forecast,
            table = table,
            dayparts = dayParts
        )
    }

    /**
     * Matching is exact and case-sensitive; any other key, such as lowercase "evening", yields an
     * empty label.
     */
    private fun toDayPartLabel(key: String): String = when (key) {
        "EVENING" -> context.resources.getString(R.string.dayPart_evening)
        "AFTERNOON" -> context.resources.getString(R.string.dayPart_afternoon)
        "NIGHT" -> context.resources.getString(R.string.dayPart_night)
        "MORNING" -> context.resources.getString(R.string.dayPart_morning)
        else -> ""
    }

    /**
     * Joins the two formatted times with " / ", sunrise first.
     */
    private fun formatSunTimes(sunRise: String, sunSet: String): String {
        return "${timestampFormatter.formatHourMinute(sunRise)} / ${timestampFormatter.formatHourMinute(sunSet)}"
    }

}
