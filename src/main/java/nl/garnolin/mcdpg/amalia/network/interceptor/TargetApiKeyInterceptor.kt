package nl.garnolin.mcdpg.amalia.network.interceptor

import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkSettings
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor of the advertising API's client. The API key that it is named for is not part of
 * this program, so requests go on as they are.
 */
class TargetApiKeyInterceptor(private val networkSettings: AmaliaNetworkSettings) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
