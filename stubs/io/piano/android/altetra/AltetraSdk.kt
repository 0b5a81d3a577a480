// Stand-in for the data platform SDK (not served; an audience service is not rebuilt): it keeps a user id for
// this install and the consent settings, accepts events without sending them, and knows no segments.
package io.piano.android.altetra

import android.content.Context
import java.util.UUID

class AltetraSdk private constructor(val userId: String) {

    val defaultUserId: String? get() = userId

    val configuration = Configuration()

    fun pushEvents(vararg events: Any) = Unit

    fun getUserSegmentIds(siteGroupIds: List<String>): Set<String> = emptySet()

    class Configuration {
        val consentSettings = ConsentSettings()
    }

    class ConsentSettings {
        var consentRequired = true
        var pvAllowed = false
        var segmentAllowed = false
        var adAllowed = false
        var recsAllowed = false

        fun consentRequired(value: Boolean) = apply { consentRequired = value }
        fun pvAllowed(value: Boolean) = apply { pvAllowed = value }
        fun segmentAllowed(value: Boolean) = apply { segmentAllowed = value }
        fun adAllowed(value: Boolean) = apply { adAllowed = value }
        fun recsAllowed(value: Boolean) = apply { recsAllowed = value }
    }

    companion object {
        private const val USER_ID = "altetra-user-id"

        fun init(context: Context, username: String, apiKey: String): AltetraSdk {
            val preferences = context.getSharedPreferences("altetra-sdk", Context.MODE_PRIVATE)
            val userId = preferences.getString(USER_ID, null)
                ?: UUID.randomUUID().toString().also { preferences.edit().putString(USER_ID, it).apply() }
            return AltetraSdk(userId)
        }
    }
}
