package be.pellatix.tracking.config

enum class Environment {
    PRODUCTION,
    ACCEPTANCE;

    /**
     * The init config address of the platform; only the host name differs per environment.
     */
    fun host(platform: Platform): String {
        return when (this) {
            PRODUCTION -> "https://tracking-module.api.publisher.example/mobile/${platform.profileName}/trackingsdk/init"
            ACCEPTANCE -> "https://tracking-module-nonprod.api.publisher.example/mobile/${platform.profileName}/trackingsdk/init"
        }
    }
}
