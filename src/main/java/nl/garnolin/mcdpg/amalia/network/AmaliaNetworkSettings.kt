/*
 * Holds the network module's API and ads environments plus a list of OkHttp interceptors. A DSL
 * Builder starts these at Production, Production and an empty list, and build copies them into the
 * immutable data class.
 */
package nl.garnolin.mcdpg.amalia.network

import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModuleDsl
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettings
import okhttp3.Interceptor

data class AmaliaNetworkSettings(
    val apiEnvironment: AmaliaEnvironment,
    val adsEnvironment: AmaliaEnvironment,
    val networkInterceptors: List<Interceptor>,
) : AmaliaModuleSettings {
    @AmaliaModuleDsl
    class Builder {
        var apiEnvironment: AmaliaEnvironment = AmaliaEnvironment.Production
        var adsEnvironment: AmaliaEnvironment = AmaliaEnvironment.Production
        var networkInterceptors: List<Interceptor> = emptyList()

        /**
         * Reads the fields at call time, so assignments made after build do not change a settings
         * object already returned.
         */
        fun build(): AmaliaNetworkSettings = AmaliaNetworkSettings(
            apiEnvironment = apiEnvironment,
            adsEnvironment = adsEnvironment,
            networkInterceptors = networkInterceptors,
        )
    }
}
