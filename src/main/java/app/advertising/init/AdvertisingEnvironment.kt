/*
 * Builds the SDK init endpoint URL for the chosen environment, inserting the platform's profile
 * name as a path segment; the two environments differ only in host.
 */
package app.advertising.init

import be.pellatix.advertising.banner.config.Platform

internal enum class AdvertisingEnvironment {
    PRODUCTION,
    ACCEPTANCE;

    fun host(platform: Platform): String = when (this) {
        PRODUCTION -> "https://advertising-module.api.sdk.example/mobile/${platform.profileName}/advertisingsdk/init"
        ACCEPTANCE -> "https://advertising-module-nonprod.api.sdk.example/mobile/${platform.profileName}/advertisingsdk/init"
    }
}
