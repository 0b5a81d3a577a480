/*
 * Holds push-channel screen state: channel lists split into all, region and news, optional tag
 * data, the selected tag namespace and an error flag. Defaults describe an empty, error-free
 * state.
 */
package app.push.channels

import com.pritefen.push.Channels
import com.pritefen.push.tagpush.TagNamespace
import com.pritefen.push.tagpush.TagPushResponse

data class PushChannelsListState(
    val allPushChannels: List<Channels> = emptyList(),
    val regionPushChannels: List<Channels> = emptyList(),
    val newsPushChannels: List<Channels> = emptyList(),
    val allTags: TagPushResponse? = null,
    val selectedNamespace: TagNamespace? = null,
    val error: Boolean = false,
)
