/*
 * Maps each environment to its init-config endpoint, with the platform's profileName placed in the
 * path, so one environment serves several platforms.
 */
package be.pellatix.advertising.userprofile.config

enum class Environment {
    PRODUCTION,
    ACCEPTANCE;

    fun host(platform: Platform): String {
        return when (this) {
            PRODUCTION -> "https://advertising-module.api.publisher.example/mobile/${platform.profileName}/userprofilesdk/init"
            ACCEPTANCE -> "https://advertising-module-nonprod.api.publisher.example/mobile/${platform.profileName}/userprofilesdk/init"
        }
    }
}
