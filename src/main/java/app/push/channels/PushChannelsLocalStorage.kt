/*
 * Merges channel definitions parsed from dynamic config with the channel ids kept in secure
 * preferences. Subscription lookups read both sources and mark each configured channel by whether
 * its categoryId was stored, while saving overwrites that stored id set under the same key.
 */
package app.push.channels

import com.google.gson.Gson
import com.pritefen.dynamicconfig.DynamicConfigLoaderImpl
import com.pritefen.dynamicconfig.DynamicConfigSource
import com.pritefen.push.Channels
import com.pritefen.push.PushConfig
import storage.SecurePreferenceStorage

class PushChannelsLocalStorage(
    private val securePreferenceStorage: SecurePreferenceStorage = SecurePreferenceStorage(
        "be.pellatix.android.news.mobilead.notification_store"
    ),
    private val dynamicConfigLoader: DynamicConfigSource = DynamicConfigLoaderImpl(),
) {

    /**
     * Parses the push channels from the dynamic configuration JSON.
     * If there is no available config an IllegalStateException is thrown
     * */
    suspend fun getChannelsFromDynamicConfig(): List<Channels> {
        val strippedContent = dynamicConfigLoader.fetchConfig()
        val jsonObject = Gson().fromJson(strippedContent, PushConfig::class.java)
        // A null result at any step of this chain becomes IllegalStateException, which
        // getUserChannelsSubscription turns into an empty list.
        return jsonObject?.pushConfig?.categories ?: throw IllegalStateException("Dynamic config file is not available.")
    }

    fun getUserChannels(): MutableSet<String>? =
        securePreferenceStorage.getStringSet("USER_CHANNELS", null)

    suspend fun getUserChannelsSubscription(): List<Channels> {
        return try {
            val pushChannels = getChannelsFromDynamicConfig()
            val userChannels = getUserChannels()

            userChannels?.let { userChannelIds ->
                pushChannels.forEach { channel ->
                    channel.subscriptionState = false
                    if (userChannelIds.contains(channel.categoryId)) {
                        channel.subscriptionState = true
                    }
                }
            }

            pushChannels
        } catch (e: java.lang.IllegalStateException) {
            // Only the missing-config exception is absorbed here; other exceptions still
            // propagate.
            emptyList()
        }
    }

    // TODO: handle error when saving user channels
    fun saveUserChannels(categoryIdList: List<String>) {
        // Replaces the whole stored set, and duplicate ids collapse to one entry.
        securePreferenceStorage.putStringSet(
            key = "USER_CHANNELS",
            idSet = categoryIdList.toMutableSet()
        )
    }
}
