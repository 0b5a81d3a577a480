package config

import com.pritefen.dynamicconfig.DynamicConfigLoaderImpl
import com.pritefen.dynamicconfig.DynamicConfigSource
import io.reactivex.Observable
import kotlinx.coroutines.runBlocking

/**
 * The app's configuration JSON, from the dynamic config loader: the cached copy while it holds,
 * else the network's, else the last one saved.
 */
class AppConfigRepository(
    private val configSource: DynamicConfigSource = DynamicConfigLoaderImpl()
) {
    fun requestConfig(): Observable<String> = Observable.fromCallable { runBlocking { configSource.fetchConfig() } }

    /** The same configuration, as React Native asks for it. */
    fun fetchConfiguration(): Observable<String?> = requestConfig().map { it }
}
