/*
 * Builds one Retrofit instance per backend lazily and exposes a typed service for each. The first
 * access to a service property builds its Retrofit, which creates the matching OkClientFactory
 * client and reads the environment setting. That setting must therefore be assigned before first
 * use, and later changes are ignored. Every instance except the tracking one converts JSON with
 * the shared AmaliaGson.gson.
 */
package nl.garnolin.mcdpg.amalia.core.data.api.client

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder

import nl.garnolin.mcdpg.amalia.core.core.AmaliaGson
import nl.garnolin.mcdpg.amalia.core.core.MCDPGConfiguration
import nl.garnolin.mcdpg.amalia.core.data.api.service.AmaliaApi
import nl.garnolin.mcdpg.amalia.core.data.api.service.OmnyStudioApi
import nl.garnolin.mcdpg.amalia.core.data.api.service.OmnyTrackingApi
import nl.garnolin.mcdpg.amalia.data.api.service.TargetApi

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit instances per environment e.g. prod and acc to combine several services/endpoints
 * see [nl.garnolin.mcdpg.amalia.core.data.api.service]
 */
internal object RetrofitFactory {

    /**
     * Amalia API
     */
    private val amaliaRetrofit: Retrofit by lazy {
        // Any value other than "prod" or "acc" throws inside the lazy initializer. Kotlin's lazy
        // stores no failed result, so each later access to amalia throws again until the
        // environment is valid.
        val baseUrl = when (MCDPGConfiguration.mcdpgEnvironment) {
            "prod" -> "https://api.videoplatform.example/"
            "acc" -> "https://api-preview.videoplatform.example/"
            else -> throw IllegalArgumentException("Invalid VideoPlatform environment should be either: prod or acc, set it with `MCDPGConfiguration.mcdpgEnvironment`")
        }
        Retrofit.Builder()
            .client(OkClientFactory.createForAmalia())
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(AmaliaGson.gson))
            .build()
    }

    val amalia: AmaliaApi by lazy {
        // The proxy is created once and reused. Each method call becomes a request under the base
        // URL chosen above.
        amaliaRetrofit.create(AmaliaApi::class.java)
    }

    /**
     * Omny API
     */
    private val omnyRetrofit: Retrofit by lazy {
        // Retrofit rejects a base URL with a path unless it ends in "/". Endpoint paths then
        // resolve under orgs/. The system property omny.baseUrl points it elsewhere, such as a
        // server on this machine.
        val baseUrl = System.getProperty("omny.baseUrl", "https://omny.fm/api/orgs/")
        Retrofit.Builder()
            .client(OkClientFactory.createForOmny())
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(AmaliaGson.gson))
            .build()
    }

    val omny: OmnyStudioApi by lazy {
        omnyRetrofit.create(OmnyStudioApi::class.java)
    }

    /**
     * Omny Tracking API
     */
    private val omnyTrackingRetrofit: Retrofit by lazy {
        val baseUrl = "https://traffic.omny.fm"
        // This uses its own Gson rather than AmaliaGson, so the shared settings do not apply.
        // UPPER_CAMEL_CASE maps a field sessionId to the JSON key "SessionId" in both directions.
        Retrofit.Builder()
            .client(OkClientFactory.createForOmnyTracking())
            .baseUrl(baseUrl)
            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonBuilder()
                        .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                        .create()
                )
            )
            .build()
    }

    val omnyTracking: OmnyTrackingApi by lazy {
        omnyTrackingRetrofit.create(OmnyTrackingApi::class.java)
    }

    /**
     * Tar.get() API
     */
    private val targetRetrofit: Retrofit by lazy {
        // Besides "prod" and "acc", "2bworks" selects a third host. Any other value throws, just
        // as for amalia.
        val baseUrl = when (MCDPGConfiguration.targetEnvironment) {
            "prod" -> "https://advertising-module.api.mediagroup.example"
            "acc" -> "https://advertising-module-nonprod.api.mediagroup.example"
            "2bworks" -> "https://adpartner-dev.storage.example"
            else -> throw IllegalArgumentException(
                "Invalid Tar.get() environment should be either: prod or acc, set it " +
                    "with `MCDPGConfiguration.targetEnvironment`"
            )
        }
        // Every call made through target passes through the TargetApiKeyInterceptor added by
        // createForTarget.
        Retrofit.Builder()
            .client(OkClientFactory.createForTarget())
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(AmaliaGson.gson))
            .build()
    }

    val target: TargetApi by lazy {
        targetRetrofit.create(TargetApi::class.java)
    }
}
