package app.ads2

/** Marks an ad size that is taken over from the ad configuration as it was sent. */
@Target(AnnotationTarget.TYPE)
@Retention(AnnotationRetention.SOURCE)
annotation class WireSize2
