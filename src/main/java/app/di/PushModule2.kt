/*
 * Provides the push channel pieces. The local storage needs no arguments, while the channel
 * repository wraps a context and is then handed to NotificationSuggestionsUseCase, so the
 * repository must be built before the use case.
 */
package app.di

import android.content.Context
import app.push.channels.PushChannelRepository
import app.push.channels.PushChannelsLocalStorage
import app.push.notificationsuggestions.NotificationSuggestionsUseCase

object PushModule {
    fun providePushChannelSettings(): PushChannelsLocalStorage {
        return PushChannelsLocalStorage()
    }

    fun providePushChannelRepository(context: Context): PushChannelRepository {
        return PushChannelRepository(context)
    }

    fun providePushChannelInteractor(pushChannelRepository: PushChannelRepository): NotificationSuggestionsUseCase {
        return NotificationSuggestionsUseCase(pushChannelRepository)
    }

}
