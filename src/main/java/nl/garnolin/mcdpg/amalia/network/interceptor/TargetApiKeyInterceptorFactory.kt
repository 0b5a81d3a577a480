package nl.garnolin.mcdpg.amalia.network.interceptor

import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkSettings

/**
 * Makes the advertising API's interceptor for the given network settings.
 */
class TargetApiKeyInterceptorFactory(private val networkSettings: AmaliaNetworkSettings) {
    fun create(): TargetApiKeyInterceptor = TargetApiKeyInterceptor(networkSettings)
}
