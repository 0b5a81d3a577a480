package weather.data

import android.location.Address
import com.dallania.module.network.WeatherWidget
import com.google.gson.Gson
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import weather.UserAddress

/**
 * Fetches the weather widget from the news backend: for a place (postal code, country and
 * coordinates) or, without one, the backend's default place. The system property news.baseUrl
 * points it at another backend.
 */
class WeatherDataSource(
    private val baseUrl: String = System.getProperty("news.baseUrl", DEFAULT_BASE_URL),
    private val client: OkHttpClient = OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build(),
) : WeatherRepository {

    override suspend fun getWeather(userAddress: UserAddress): WeatherWidget =
        fetch(userAddress.postalCode, userAddress.countryCode, userAddress.latitude, userAddress.longitude)

    /** The weather of the default place, with the place's name. */
    suspend fun getDefaultWeather(): Pair<WeatherWidget, String> {
        val widget = fetch()
        return widget to widget.location
    }

    /** The weather at [address], with the name of its locality. */
    suspend fun getWeatherForAddress(address: Address): Pair<WeatherWidget, String> {
        val widget = fetch(address.postalCode, address.countryCode, address.latitude, address.longitude)
        return widget to (address.locality ?: widget.location)
    }

    private suspend fun fetch(
        postalCode: String? = null,
        countryCode: String? = null,
        latitude: Double? = null,
        longitude: Double? = null,
    ): WeatherWidget = withContext(Dispatchers.IO) {
        val url = "${baseUrl}weather".toHttpUrl().newBuilder().apply {
            postalCode?.let { addQueryParameter("postalcode", it) }
            countryCode?.let { addQueryParameter("country", it) }
            latitude?.let { addQueryParameter("latitude", it.toString()) }
            longitude?.let { addQueryParameter("longitude", it.toString()) }
        }.build()
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("weather: HTTP ${response.code}")
            Gson().fromJson(response.body!!.charStream(), WeatherWidget::class.java)
                ?: throw IOException("weather: empty answer")
        }
    }

    private companion object {
        const val DEFAULT_BASE_URL = "https://mobileapi.news.example/mobile/"
    }
}
