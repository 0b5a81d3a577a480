package network.api

import app.abtest.AbTestSourceRegistry
import app.abtest.toBffJson
import app.network.NetworkConfig

sealed class ApiConfig : NetworkConfig {
    /**
     * Timeouts are in milliseconds and default to 1000.
     */
    class DefaultApiConfig (
        override val timeoutMs: Long = 1000
    ) : ApiConfig() {
        /** The news backend; the system property news.baseUrl points it elsewhere (the loopback stand-in). */
        override val baseUrl: String = System.getProperty("news.baseUrl", "https://mobileapi.news.example/mobile/")

        // Evaluated on every access so the current A/B test state is sent
        override val headers: List<Pair<String, String>>?
            get() = AbTestSourceRegistry.toBffJson()
                ?.let { listOf("abtests" to it) }
    }


    class CustomApiConfig(
        override val baseUrl: String,
        override val timeoutMs: Long = 1000
    ) : ApiConfig() {
        /**
         * Typed Nothing? so it can only be null: custom endpoints never receive the abtests
         * header.
         */
        override val headers: Nothing? = null
    }
}
