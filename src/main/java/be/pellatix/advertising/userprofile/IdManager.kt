/*
 * Merges user ids from the child id managers, externally set ids and device-derived ids, and
 * includes device ids only while consent allows device-class sharing. setExternalUserIds stores
 * the external ids at once. A coroutine on the io dispatcher then collects device ids, passes them
 * to each child manager, waits for remote fetches, and emits UserIdsUpdated if any fetch
 * succeeded. computedUserIds is written only at the end of that coroutine, so until then
 * getUserIds returns the previous device ids.
 */
package be.pellatix.advertising.userprofile

import android.content.Context
import be.pellatix.advertising.userprofile.base.ConsentReader
import be.pellatix.advertising.userprofile.base.RemoteIdManager
import be.pellatix.advertising.userprofile.base.coroutine.Dispatchers
import be.pellatix.advertising.userprofile.base.device.DeviceInfo
import be.pellatix.advertising.userprofile.base.model.UserProfileIdType
import be.pellatix.advertising.userprofile.base.model.UserProfileSdkEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class IdManager internal constructor(
    internal val onEvent: ((UserProfileSdkEvent) -> Unit)?,
    internal val idManagers: List<be.pellatix.advertising.userprofile.base.IdManager>,
    private val consentReader: ConsentReader,
    private val deviceInfo: DeviceInfo = DeviceInfo(),
    private val scope: CoroutineScope = MainScope(),
    private val dispatchers: Dispatchers = Dispatchers
) : be.pellatix.advertising.userprofile.base.IdManager {

    private var setUserIds: Map<String, String> = emptyMap()
    private var computedUserIds: Map<String, String> = emptyMap()

    override fun getUserIds(): Map<String, String> {
        val userIds = mutableMapOf<String, String>()
        idManagers.forEach { manager ->
            manager.getUserIds().entries.forEach { (key, value) ->
                if (value != null) {
                    // Null values are skipped, and a later manager's value replaces an earlier one
                    // under the same key.
                    userIds += key to value
                }
            }
        }
        return when {
            consentReader.isDeviceClassAllowed() -> {
                // Map plus lets the right-hand map win on shared keys, so child-manager ids
                // override computed ids, which override set ids. For example, set {"a":"1"} with
                // child {"a":"2"} yields "2".
                setUserIds + computedUserIds + userIds
            }

            else -> setUserIds + userIds
        }
    }

    override fun setExternalUserIds(externalUserIds: Map<String, String>, context: Context) {
        setUserIds = externalUserIds
        val userIds = mutableMapOf<String, String>()
        scope.launch(dispatchers.io) {
            if (consentReader.isDeviceClassAllowed()) {
                // The same advertising id is stored under two id types.
                userIds[UserProfileIdType.ANDROID_IDFA.toString()] = deviceInfo.advertisingId(context)
                userIds[UserProfileIdType.ADVERTISING_ID.toString()] = deviceInfo.advertisingId(context)
                userIds[UserProfileIdType.DEVICE_ID.toString()] = deviceInfo.deviceId(context)
                userIds[UserProfileIdType.APP_SET_ID.toString()] = deviceInfo.appSetId(context)
            }
            // coroutineScope returns only after every async fetch finishes, so the code after it
            // sees completed results.
            coroutineScope {
                val results = mutableListOf<Deferred<RemoteIdManager.Result>>()
                idManagers.forEach { manager ->
                    manager.setExternalUserIds(externalUserIds + userIds, context)
                    if (manager is RemoteIdManager) {
                        val result = async { manager.fetch() }
                        results += result
                    }
                }
                var didChange = false
                // A single success is enough to emit the event. Every result is still awaited, and
                // failures are ignored.
                results.forEach { deferred ->
                    when (deferred.await()) {
                        is RemoteIdManager.Result.Success -> didChange = true
                        is RemoteIdManager.Result.Failure -> Unit
                    }
                }
                if (didChange) {
                    onEvent?.invoke(UserProfileSdkEvent.UserIdsUpdated(getUserIds()))
                }
            }
            // Consent is checked again after the fetches. If it no longer allows device-class
            // sharing, the new device ids are not stored.
            if (consentReader.isDeviceClassAllowed()) {
                computedUserIds = userIds
            }
        }
    }
}
