package app.koin

import android.content.Context

/**
 * Search for Context instance or Application context one.
 */
internal inline fun Di.a_2.resolveContext(): Context {
    // any lookup failure is reported as a missing context declaration
    try {
        // Looks up by the Context type with no qualifier, matching the binding made by
        // declareAndroidContext.
        return b<Context>(Context::class, null, null)
    } catch (e: Exception) {
        // Only this message reaches the caller; the caught exception is not attached.
        throw ii.a_2("Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration.")
    }
}
