/*
 * Checks how WeatherDetailMapper turns a WeatherDetailTeaser into its UI model: the summary,
 * forecast text, detail table and day parts. The default time zone is pinned to UTC during the
 * test and restored afterwards.
 */
package teaser.weather

import androidx.test.core.app.ApplicationProvider
import com.dallania.module.network.model.WeatherDetailTeaser
import com.pritefen.R
import com.zenvafen.core.model.data.DayPart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class WeatherDetailMapperTest {

    private val defaultTimeZone = TimeZone.getDefault()

    @After
    fun restoreTimeZone() = TimeZone.setDefault(defaultTimeZone)

    @Test
    fun mapsTeaserToSummaryTableAndDayPartsInOrder() {
        // The sunrise and sunset strings carry +0000, so only under UTC do they format as 07:51
        // and 17:58.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        val teaser = WeatherDetailTeaser(
            clickout = "https://weather.example/forecast", validDateTime = null, temperature = "12",
            minimum = "4", maximum = "14", icon = "FOG", location = "Utrecht", warning = false,
            color = null, description = "Mistig", forecast = "Droog en koel", sunRise = "2026-12-18T07:51:00+0000",
            sunSet = "2026-12-18T17:58:00+0000", precipitationChance = "30", precipitation = "0.2",
            windDirection = "ZW", windSpeed = "3", windGust = null, humidity = "85",
            dayparts = listOf(
                DayPart(title = "NIGHT", icon = "CLEAR_NIGHT", temperature = "2"),
                DayPart(title = "MORNING", icon = "FOG", temperature = "5"),
                DayPart(title = "morning", icon = null, temperature = "7"),
            ),
        )

        val model = WeatherDetailMapper(ApplicationProvider.getApplicationContext()).toUiModel(teaser)

        // The summary puts the maximum of 14 before the minimum of 4, each with a degree sign.
        assertEquals("Max 14° / Min 4°", model.summary.temperatureMinMax)
        assertEquals(R.drawable.ic_weather_fog, model.summary.icon)
        assertEquals("https://weather.example/forecast", model.summary.clickout)
        assertEquals("Droog en koel", model.forecast)
        assertEquals("07:51 / 17:58", model.table.sunInOut)
        assertEquals("30%", model.table.precipitationChance)
        // The value 0.2 passes through unchanged, with the cm unit appended.
        assertEquals("0.2 cm", model.table.precipitation)
        assertEquals("ZW 3", model.table.wind)
        // Titles are matched by case: NIGHT and MORNING get Dutch labels, while the lowercase
        // morning gets an empty one.
        assertEquals(listOf("Nacht", "Ochtend", ""), model.dayparts.map { it.label })
        // The third day part's null icon falls back to the clear-weather drawable.
        assertEquals(listOf(R.drawable.ic_weather_clear_night, R.drawable.ic_weather_fog, R.drawable.ic_weather_clear), model.dayparts.map { it.icon })
        // Each day part's temperature gets a degree sign appended.
        assertEquals(listOf("2°", "5°", "7°"), model.dayparts.map { it.temperature })
    }
}
