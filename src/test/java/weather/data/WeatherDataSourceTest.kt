/*
 * Runs WeatherDataSource against a local TestNewsServer. When the server answers "/weather" with
 * one widget, the reader's-address fetch and the default fetch parse to the same weather with
 * "Utrecht" as the place. When the server has no routes, the default fetch throws IOException.
 */
package weather.data

import com.dallania.TestNewsServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import weather.UserAddress

class WeatherDataSourceTest {

    private val widget = """{"type":"weather","temperature":"12","minimum":"8","maximum":"14",
        "icon":"DRIZZLE","location":"Utrecht"}"""

    @Test
    fun fetchesTheWidgetForTheReadersPlaceAndTheDefaultPlace() = runBlocking {
        TestNewsServer(mapOf("/weather" to widget)).use { server ->
            val source = WeatherDataSource(baseUrl = server.baseUrl)

            val weather = source.getWeather(UserAddress("Utrecht", "3511", "NL", 52.09, 5.12))
            val (default, place) = source.getDefaultWeather()

            assertEquals("12", weather.temperature)
            assertEquals("DRIZZLE", weather.icon)
            assertEquals("Utrecht", place)
            // Both fetches are answered by the same route, so the reader's weather and the default
            // weather are equal.
            assertEquals(weather, default)
            // Request 0 is the address fetch and carries the postal code. Request 1, the default
            // fetch, is the bare path with no query.
            assertTrue(server.requests[0], server.requests[0].contains("postalcode=3511"))
            assertEquals("/weather", server.requests[1])
        }
    }

    @Test
    fun aMissingWidgetIsAnError() {
        TestNewsServer(emptyMap()).use { server ->
            assertThrows(java.io.IOException::class.java) {
                runBlocking { WeatherDataSource(baseUrl = server.baseUrl).getDefaultWeather() }
            }
        }
    }
}
