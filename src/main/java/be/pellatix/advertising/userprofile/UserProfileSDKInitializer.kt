/*
 * Starts the user-profile SDK with configs taken from the application context and returns it, as
 * an initializer with no prerequisite initializers.
 */
package be.pellatix.advertising.userprofile

import android.content.Context
import sdk.UserProfileApplication
import sdk.UserProfileSdk
import components.SdkLogger
import initializer.SdkInitializer

class UserProfileSDKInitializer(
    private val userProfileSDK: UserProfileSdk = UserProfileSdk,
    private val logger: SdkLogger = SdkLogger
) : SdkInitializer<UserProfileSdk> {

    override fun initialize(context: Context): UserProfileSdk {
        // Only a context implementing UserProfileApplication can supply configs; any other context
        // throws before the SDK is touched.
        if (context !is UserProfileApplication) {
            throw IllegalStateException("Make sure you implement UserProfileApplication interface in your application class and provide us with the proper configuration(s)!")
        }
        val configs = context.configs()
        logger.log("Initializing the UserProfileSDK with configs: $configs")
        // also returns the same SDK object after start has run.
        return userProfileSDK.also {
            it.start(context, configs)
        }
    }

    override fun dependencies(): List<Class<out SdkInitializer<*>>> {
        return ArrayList()
    }
}
