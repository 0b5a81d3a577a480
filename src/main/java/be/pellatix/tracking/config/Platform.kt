package be.pellatix.tracking.config

/**
 * The app's profile: it names the init config on the server, in the cache and in the assets.
 */
class Platform(
    val profileName: String,
)
