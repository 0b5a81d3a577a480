/*
 * Keeps the user's push channel choices in local storage and registers them with a network
 * service, together with the push token and an advertising ID. Each send builds a one-value flow
 * holding the advertising ID, turns it into a PushChannelsBody and passes it to
 * registerPushChannels during collect. storeUserSubscription sends only when the selection differs
 * from the stored one, and saves it after sending. reSendUserSubscription sends the stored
 * selection under a given token and writes nothing. Category lists are read from local storage.
 */
package app.push.channels

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.pritefen.push.CategoryId
import com.pritefen.push.Channels
import com.pritefen.push.PushChannelsBody
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transform
import network.api.ApiServiceFactory
import app.push.PushTokenStorage

class PushChannelRepository(
    private val appContext: Context,
    private val pushChannelsLocalStorage: PushChannelsLocalStorage = PushChannelsLocalStorage(),
    private val pushChannelsNetworkService: PushChannelsApi = ApiServiceFactory.pushChannelsService(),
    private val pushTokenStorage: PushTokenStorage = PushTokenStorage()
) {
    /**
     * Emits exactly one value: the advertising ID, or null when the lookup throws, so callers
     * still send a body.
     */
    private fun deviceIdFlow(): Flow<String?> = flow {
        val id = try {
            val info = AdvertisingIdClient.getAdvertisingIdInfo(appContext)
            info.id
        } catch (e: Exception) {
            e.toString()
            null
        }
        emit(id)
    }

    suspend fun storeUserSubscription(selectedIds: List<String>): String {
        val current = pushChannelsLocalStorage.getUserChannels()
        // A null stored value never equals the set, so in that case the selection is always sent.
        if (current == selectedIds.toSet()) {
            return "No changes"
        }
        val token = pushTokenStorage.getToken()
        val selectedSet = selectedIds.toSet()
        deviceIdFlow()
            .transform<String?, PushChannelsBody> { value ->
                emit(
                    PushChannelsBody(
                        token.orEmpty(),
                        selectedSet.map { CategoryId(it) },
                        value
                    )
                )
            }.collect { pushChannelsNetworkService.registerPushChannels(it) }
        // Runs only after collect returns; if registration throws, the stored selection is
        // unchanged and a later identical call sends again.
        pushChannelsLocalStorage.saveUserChannels(selectedIds)
        return "Channels successfully updated"
    }

    /**
     * Any failure reading the dynamic config yields an empty list instead of propagating.
     */
    suspend fun retrieveAllCategories(): List<Channels> = try {
        pushChannelsLocalStorage.getChannelsFromDynamicConfig()
    } catch (e: Exception) {
        emptyList()
    }

    suspend fun retrieveSubscribedCategoriesIds(): List<Channels> {
        // Keeps only entries whose subscriptionState is true.
        return pushChannelsLocalStorage.getUserChannelsSubscription().filter { it.subscriptionState }
    }

    /** Registers the stored channels again under the stored token. */
    suspend fun syncSubscription() = reSendUserSubscription(pushTokenStorage.getToken().orEmpty())

    /**
     * Uses the given token rather than the stored one; syncSubscription passes the stored token,
     * or an empty string when none is stored.
     */
    suspend fun reSendUserSubscription(newToken: String) {
        // With no stored channels, nothing is sent.
        val userChannels = pushChannelsLocalStorage.getUserChannels() ?: return
        deviceIdFlow()
            .transform<String?, PushChannelsBody> { deviceId ->
                emit(
                    PushChannelsBody(
                        newToken,
                        userChannels.map { CategoryId(it) },
                        deviceId
                    )
                )
            }.collect { pushChannelsNetworkService.registerPushChannels(it) }
    }
}
