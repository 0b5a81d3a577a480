package nl.garnolin.mcdpg.amalia.monitoring.crashlytics

/**
 * Registry of all known Crashlytics keys.
 * Any key added as a constructor parameter will be added to [allKeys] and set at setup.
 * Any parameter should have a default value assigned.
 *
 * This ensures that all keys found here will have a value associated to them in Firebase Crashlytics.
 */
internal class AmaliaCrashlyticsCustomKeyRegistry(
    version: AmaliaCrashlyticsKey.Version = AmaliaCrashlyticsKey.Version,
    isMediaBrowserInit: AmaliaCrashlyticsKey.IsMediaBrowserInit = AmaliaCrashlyticsKey.IsMediaBrowserInit,
    isMediaBrowserCreated: AmaliaCrashlyticsKey.IsMediaBrowserCreated = AmaliaCrashlyticsKey.IsMediaBrowserCreated
) {
    /**
     * Only keys listed here receive defaults in setup(). CarConnectionState and
     * LastPlayedMediaSource are not listed, so they stay unset until written explicitly.
     */
    val allKeys: List<AmaliaCrashlyticsKey<*>> =
        listOf(
            version,
            isMediaBrowserCreated,
            isMediaBrowserInit
        )
}
