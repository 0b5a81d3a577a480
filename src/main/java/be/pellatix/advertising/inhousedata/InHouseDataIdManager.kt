/*
 * Supplies in-house data user ids gated by a ConsentReader and fetches them remotely through
 * InHouseDataProfileAPI. Cached ids are read only while consent is granted. External user ids
 * stored by setExternalUserIds are passed along on the next fetch.
 */
package be.pellatix.advertising.inhousedata

import android.content.Context
import be.pellatix.advertising.userprofile.base.ConsentReader
import be.pellatix.advertising.userprofile.base.IdManager
import be.pellatix.advertising.userprofile.base.RemoteIdManager
import be.pellatix.advertising.userprofile.base.model.UserProfileIdType
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class InHouseDataIdManager internal constructor(
    private val inHouseDataProfileAPI: InHouseDataProfileAPI,
    private val consentReader: ConsentReader,
) : IdManager, RemoteIdManager {

    private var externalUserIds: Map<String, String> = emptyMap()

    private val dmoi: String?
        get() = if (consentReader.hasConsent) inHouseDataProfileAPI.cachedDMOI() else null

    private val rdmoi: String?
        get() = if (consentReader.hasConsent) inHouseDataProfileAPI.cachedRDMOI() else null

    /**
     * Suspends until the API callback delivers its result, so the callback must run exactly once,
     * since a second resume throws.
     */
    override suspend fun fetch(): RemoteIdManager.Result = suspendCoroutine { continuation ->
        inHouseDataProfileAPI.fetchDMOI(externalUserIds) { result ->
            continuation.resume(result)
        }
    }

    override fun getUserIds(): Map<String, String> {
        val userIds = mutableMapOf<String, String>()
        // The rotating id is added only when the main id exists, so the map holds zero, one or two
        // entries.
        dmoi?.let { dmoi ->
            userIds[UserProfileIdType.INHOUSEDATA.toString()] = dmoi
            rdmoi?.let { rdmoi ->
                userIds[UserProfileIdType.ROTATING_INHOUSEDATA.toString()] = rdmoi
            }
        }
        return userIds
    }

    override fun setExternalUserIds(externalUserIds: Map<String, String>, context: Context) {
        this.externalUserIds = externalUserIds
    }
}
