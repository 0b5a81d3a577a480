package nl.garnolin.mcdpg.amalia.di

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.logger.Logger
import org.koin.core.module.Module
import org.koin.dsl.koinApplication

/**
 * The SDK's own Koin application, kept apart from any global Koin that the host app starts, so
 * the SDK's bindings never mix with the host's.
 */
class AmaliaKoinContext private constructor() {
    private var koinApplication: KoinApplication? = null

    val isStarted: Boolean
        get() = koinApplication != null

    fun start(context: Context, logger: Logger) {
        check(koinApplication == null) { "AmaliaKoinContext has already been started" }
        koinApplication = koinApplication {
            logger(logger)
            androidContext(context)
        }
    }

    fun load(modules: List<Module>) {
        requireKoin("Load modules").loadModules(modules)
    }

    /**
     * The Koin of this context; [description] names what needed it when the context is not
     * started yet.
     */
    fun requireKoin(description: String): Koin =
        koinApplication?.koin ?: error("AmaliaKoinContext is not started: $description. Call AmaliaSdk.install first.")

    companion object {
        @get:JvmName("instance")
        val instance: AmaliaKoinContext = AmaliaKoinContext()

        fun getInstance(): AmaliaKoinContext = instance
    }
}
