/*
 * Collects the SDK's descriptive values for error reporting and pushes them to Sentry as tags,
 * user data, breadcrumbs and scope contexts. Most properties are getters that read
 * MCDPGConfiguration or AmaliaSdk on every access, so each call sees the current settings.
 * configure tags the scope and then sends the shared user. addOthers grows that same user object's
 * others map and sends it again, so each category's data stays attached to later events.
 */
package nl.garnolin.mcdpg.amalia.core.tracking.sentry

import android.content.Context
import io.sentry.Sentry
import io.sentry.protocol.User
import nl.garnolin.mcdpg.amalia.core.core.AmaliaSdk
import nl.garnolin.mcdpg.amalia.core.core.MCDPGConfiguration
import nl.garnolin.mcdpg.amalia.core.core.helper.Cache
import nl.garnolin.mcdpg.amalia.core.ext.toStringMap

object SentryContext {

    private const val DSN_URL = "https://SENTRY_PUBLIC_KEY@o0.ingest.sentry.io/0"

    /**
     * Built once, on first access of the object, so id holds the Cache.uuid of that moment.
     * SentryHandler.captureSentryUser rewrites it before each report.
     */
    val user = User().apply {
        id = userId
    }

    fun configure(context: Context) {
        Sentry.setTag("package", context.packageName)
        Sentry.setTag("environment", environment)
        Sentry.setTag("adEnvironment", adEnvironment)
        Sentry.setTag("brand", brand)
        Sentry.setTag("platform", platform)
        Sentry.setTag("amaliaVersionName", amaliaVersionName)
        Sentry.setTag("platformVersionName", platformVersionName)
        Sentry.setTag("platformVersionCode", platformVersionCode.toString())
        Sentry.setTag("isRnContext", isRnContext.toString())
        Sentry.setTag("isNativeContext", isNativeContext.toString())
        Sentry.setTag("isDebug", isDebug.toString())

        updateUser()
    }

    /**
     * Keys already in others are overwritten by putAll, so repeated keys replace their earlier
     * values. The user is sent again last so that the merged map reaches the Sentry scope.
     */
    fun addOthers(category: String, map: HashMap<String, Any>) {
        // The map is created before the first merge because a new User has no others map yet.
        if (user.others == null) {
            user.others = HashMap()
        }

        user.others?.putAll(map.toStringMap("$category."))

        map.forEach { entry ->
            Sentry.addBreadcrumb("${entry.key}: ${entry.value ?: "<NULL>"}", category)
        }

        Sentry.configureScope { scope ->
            scope.setContexts(category, map.toStringMap())
        }

        updateUser()
    }

    fun toMap(): HashMap<String, Any> {
        val map = hashMapOf<String, Any>(
            "brand" to brand,
            "platform" to platform,
            "platformVersionName" to platformVersionName,
            "platformVersionCode" to platformVersionCode.toString(),
            "amaliaVersionName" to amaliaVersionName.toString(),
            "isRnContext" to isRnContext.toString(),
            "isNativeContext" to isNativeContext.toString()
        )

        // Added after the fixed entries, so any key that is also in the configuration map replaces
        // the value set above.
        map.putAll(MCDPGConfiguration.toMap())

        return map
    }

    fun updateUser() {
        Sentry.setUser(user)
    }

    val dsnUri: String
        get() = DSN_URL

    val environment: String
        get() = MCDPGConfiguration.mcdpgEnvironment

    val adEnvironment: String
        get() = MCDPGConfiguration.targetEnvironment

    val brand: String
        get() = MCDPGConfiguration.mcdpgBrand

    val platform: String
        get() = MCDPGConfiguration.hostPlatform

    val platformVersionName: String
        get() = MCDPGConfiguration.hostPlatformVersionName

    val platformVersionCode: Int
        get() = MCDPGConfiguration.hostPlatformVersionCode

    /**
     * Used as the Sentry release. Debug builds get ".dev" appended to the same version.
     */
    val amaliaVersionName: String
        get() = "9.17.9" + if (MCDPGConfiguration.debug) ".dev" else ""

    val isRnContext: Boolean
        get() = AmaliaSdk.isRnContext()

    val isNativeContext: Boolean
        get() = AmaliaSdk.isNativeContext()

    val userId: String
        get() = Cache.uuid

    val isDebug: Boolean
        get() = MCDPGConfiguration.debug
}
