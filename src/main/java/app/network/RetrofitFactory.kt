package app.network

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Builds the Retrofit clients of the app's APIs from a NetworkConfig: createRetrofit reads JSON
 * with Gson, createMoshiRetrofit with Moshi (its generated adapters first, reflection for the
 * rest). Each call builds a new client, so a config read anew gives its current headers.
 */
object RetrofitFactory {

    fun createRetrofit(config: NetworkConfig): Retrofit =
        builder(config).addConverterFactory(GsonConverterFactory.create()).build()

    fun createMoshiRetrofit(config: NetworkConfig): Retrofit =
        builder(config).addConverterFactory(MoshiConverterFactory.create(moshi)).build()

    private val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    private fun builder(config: NetworkConfig): Retrofit.Builder {
        val headers = config.headers.orEmpty()
        val client = OkHttpClient.Builder()
            .connectTimeout(config.timeoutMs, TimeUnit.MILLISECONDS)
            .readTimeout(config.timeoutMs, TimeUnit.MILLISECONDS)
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                headers.forEach { (name, value) -> request.header(name, value) }
                chain.proceed(request.build())
            }
            .build()
        return Retrofit.Builder().baseUrl(config.baseUrl).client(client)
    }
}
