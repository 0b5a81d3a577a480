/*
 * Supplies the default Crashlytics instance from FirebaseCrashlytics.getInstance() each time it is
 * invoked.
 */
package com.pritefen.mcdpg

import com.google.firebase.crashlytics.FirebaseCrashlytics

internal object FirebaseCrashlyticsProvider : () -> FirebaseCrashlytics {
    override fun invoke(): FirebaseCrashlytics {
        return FirebaseCrashlytics.getInstance()
    }
}
