package nl.garnolin.mcdpg.amalia.destination.games.data

import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModuleDsl
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettings

/**
 * Settings of [AmaliaDestinationGamesDataModule]: whether the dynamic touch points are loaded
 * ahead, whether readers are asked for feedback, whether they can subscribe to game pushes, and how
 * long a game's saved progress is kept. Everything is off unless the host app turns it on.
 */
class AmaliaDestinationGamesDataSettings internal constructor(
    val isDynamicTouchPointsPreloaded: Boolean,
    val isFeedbackRequestEnabled: Boolean,
    val isPushNotificationSubscriptionEnabled: Boolean,
    val progressStateCacheAgeInMillis: Long,
) : AmaliaModuleSettings {
    @AmaliaModuleDsl
    class Builder {
        private var isDynamicTouchPointsPreloaded: Boolean = false
        private var isFeedbackRequestEnabled: Boolean = false
        private var isPushNotificationSubscriptionEnabled: Boolean = false
        private var progressStateCacheAgeInMillis: Long = DEFAULT_PROGRESS_STATE_CACHE_AGE_IN_MILLIS

        fun setDynamicTouchPointsPreloaded(preloaded: Boolean) {
            isDynamicTouchPointsPreloaded = preloaded
        }

        fun setFeedbackRequestEnabled(enabled: Boolean) {
            isFeedbackRequestEnabled = enabled
        }

        fun setPushNotificationSubscriptionEnabled(enabled: Boolean) {
            isPushNotificationSubscriptionEnabled = enabled
        }

        fun setProgressStateCacheAgeInMillis(ageInMillis: Long) {
            progressStateCacheAgeInMillis = ageInMillis
        }

        fun build(): AmaliaDestinationGamesDataSettings = AmaliaDestinationGamesDataSettings(
            isDynamicTouchPointsPreloaded = isDynamicTouchPointsPreloaded,
            isFeedbackRequestEnabled = isFeedbackRequestEnabled,
            isPushNotificationSubscriptionEnabled = isPushNotificationSubscriptionEnabled,
            progressStateCacheAgeInMillis = progressStateCacheAgeInMillis,
        )
    }

    private companion object {
        /** A day's progress is kept (a daily game's state is cleared the day after). */
        const val DEFAULT_PROGRESS_STATE_CACHE_AGE_IN_MILLIS = 24L * 60 * 60 * 1000
    }
}
