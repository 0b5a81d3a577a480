package be.pellatix.advertising.userprofile.base

import android.content.Context
import be.pellatix.advertising.userprofile.base.model.InitializationResult

/**
 * Sets up a user-profile service from its configuration.
 */
interface UserProfileInitializer<T> {
    fun init(applicationContext: Context, config: T): InitializationResult
}
