package nl.garnolin.mcdpg.amalia.monitoring.crashlytics

import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext

/**
 * A key used to do a custom key lookup in Firebase Crashlytics.
 *
 * Any update to a value should happen via [AmaliaCrashlytics], since there should be a single source of truth
 * for any value that changes. When setting a new key it needs to be added to [AmaliaCrashlyticsCustomKeyRegistry].
 *
 * @constructor create a new custom key supported by Amalia.
 * @param defaultValueProducer lambda that is used to get a default value.
 */
internal sealed class AmaliaCrashlyticsKey<T>(
    val defaultValueProducer: AmaliaKoinContext.() -> T
) {
    /**
     * Version of the SDK.
     */
    object Version : AmaliaCrashlyticsKey<String>(
        defaultValueProducer = { "2024.22.0 (20242200)" }
    )

    /**
     * Flag that indicates whether `MediaBrowserCompat.init()` was called.
     */
    object IsMediaBrowserInit : AmaliaCrashlyticsKey<Boolean>(
        defaultValueProducer = { false }
    )

    /**
     * Flag that indicates that `MediaBrowserCompat` has been successfully created.
     */
    object IsMediaBrowserCreated : AmaliaCrashlyticsKey<Boolean>(
        defaultValueProducer = { false }
    )

    /**
     * State of the car connection.
     */
    object CarConnectionState : AmaliaCrashlyticsKey<String>(
        defaultValueProducer = { NONE }
    )

    /**
     * Source of the media that was played last.
     */
    object LastPlayedMediaSource : AmaliaCrashlyticsKey<String>(
        defaultValueProducer = { NONE }
    )

    /**
     * This is shared as the default by the string keys CarConnectionState and
     * LastPlayedMediaSource.
     */
    companion object {
        // Because this differs from AmaliaCrashlytics' "[null]", a report shows whether a key
        // still holds its default or was set to null.
        private const val NONE: String = "[None]"
    }
}
