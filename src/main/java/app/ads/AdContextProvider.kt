package app.ads

/**
 * What the ad SDK takes from the app's context: its image loading.
 */
interface AdContextProvider : ImageLoader
