package nl.garnolin.mcdpg.amalia.audio.playback.intent

import android.content.Context
import android.content.Intent

import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.MCDPGArticleAudioMetadata
import nl.garnolin.mcdpg.amalia.audio.playback.auth.PodcastAuthGateActivity
import nl.garnolin.mcdpg.amalia.audio.playback.current.AmaliaCurrentAudioActivity
import nl.garnolin.mcdpg.amalia.audio.queue.AmaliaAudioQueueHolder
import nl.garnolin.mcdpg.amalia.audio.queue.model.AmaliaAudioQueueItem
import nl.garnolin.mcdpg.amalia.auth.core.actionqueue.AmaliaLaunchIntentsActivity
import nl.garnolin.mcdpg.amalia.auth.core.actionqueue.model.AmaliaAuthAction
import nl.garnolin.mcdpg.amalia.auth.core.actionqueue.model.AmaliaAuthActionQueue
import nl.garnolin.mcdpg.amalia.auth.core.model.MCDPGAudioAuthContent
import nl.garnolin.mcdpg.amalia.auth.core.view.AmaliaAuthGateActivity
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioTrackingParameters
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.MCDPGAudioPlayerPlaybackMode
import nl.garnolin.mcdpg.amalia.player.modern.tracking.session.AmaliaPlayerModernSessionIdProvider
import nl.garnolin.mcdpg.amalia.podcast.data.intent.AmaliaPodcastIntent

/**
 * Can be used to create extra [Intent]s that can be used to launch Amalia audio-related Activities with.
 * Example: To play a single article audio by opening a playback Activity, you can do:
 * ```
 * val audioIntentFactory = MCDPGAudioIntentFactory.create()
 * startActivity(audioIntentFactory.createArticleAudioIntent(metadata, startMinified, playerPlaybackMode))
 * ```
 */
class MCDPGAudioIntentFactory private constructor (
    private val sessionIdFactory: AmaliaPlayerModernSessionIdProvider,
    private val queueHolder: AmaliaAudioQueueHolder,
    context: Context
) {

    /**
     * Only the application context is kept, so the factory holds no Activity reference even when
     * created from one.
     */
    private val appContext: Context = context.applicationContext

    /**
     * Builds what runs after the auth step. The play action always comes first. The player
     * Activity is added only when not minified, so a minified start plays without opening the
     * player.
     */
    private fun createActionQueue(
        playAction: AmaliaAuthAction,
        startMinified: Boolean
    ) = AmaliaAuthActionQueue(
        buildList {
            add(playAction)
            if (!startMinified) add(
                AmaliaAuthAction.StartIntent(
                    AmaliaAuthAction.StartIntent.Type.Activity,
                    createAudioPlayerIntent()
                )
            )
        }
    )

    /**
     * Creates an intent that will launch a Player Activity usable in [android.app.Activity.startActivity].
     *
     * @return An Intent that will launch the Player Activity
     */
    fun createAudioPlayerIntent(): Intent =
        AmaliaCurrentAudioActivity.createIntent(appContext)

    /**
     * Creates an intent that will start a Player Activity usable in [android.app.Activity.startActivity]
     * and automatically start playing the [metadata]'s audio when the Activity is launched.
     *
     * @param metadata the article audio to play.
     * @param startMinified if set to true, the Activity will start minified.
     * @param playerPlaybackMode the mode how the player should play the audio
     * @return an Intent that will start a Player Activity to play the provided [metadata]'s audio.
     */
    fun createArticleAudioIntent(
        metadata: MCDPGArticleAudioMetadata,
        startMinified: Boolean,
        playerPlaybackMode: MCDPGAudioPlayerPlaybackMode
    ): Intent {
        // Each call takes a new session id from the provider, so two intents built by the same
        // factory are tracked as separate sessions. The starting method is always ClickToPlay.
        val actionQueue = createActionQueue(
            AmaliaAuthAction.PlayArticleAudio(
                articleAudioMetadata = metadata,
                trackingParameters = AmaliaAudioTrackingParameters(
                    sessionId = sessionIdFactory.new(),
                    startingMethod = AmaliaAudioTrackingParameters.StartingMethod.ClickToPlay,
                    playbackMode = playerPlaybackMode
                )
            ),
            startMinified
        )

        // Article audio goes straight to the launcher Activity that runs the queue, with no auth
        // gate in front.
        return AmaliaLaunchIntentsActivity.newIntent(
            context = appContext,
            actionQueue = actionQueue
        )
    }

    /**
     * Creates an intent that will start a Player Activity usable in [android.app.Activity.startActivity]
     * and automatically start playing the [items]' audio when the Activity is launched.
     *
     * If the [MCDPGAudioPlayerPlaybackMode.Seamless] option is used, it allows you to essentially open a playlist with the provided [items]
     * and the player will start playing at [startIndex].
     *
     * @param items the items to be added to the queue and played.
     * @param startIndex the index from [items] that we should start at.
     * @param startMinified if set to true, the Activity will start minified.
     * @param playerPlaybackMode the mode how the player should play the audio
     * @return an Intent that will start a Player Activity to play the provided [items]'s audio.
     * @throws IllegalStateException if the [startIndex] is out of bounds of the [items] size.
     */
    fun createQueuedArticleAudioIntent(
        items: List<MCDPGArticleAudioMetadata>,
        startIndex: Int,
        startMinified: Boolean,
        playerPlaybackMode: MCDPGAudioPlayerPlaybackMode
    ): Intent {
        // A negative or too-large index makes error() throw IllegalStateException before the
        // shared queue is changed. For example, 3 items with startIndex 3 fails here.
        val startItem = items.getOrNull(startIndex)
            ?: error("Start index ($startIndex) is out of bounds of the items!")

        // The shared queue is replaced when the intent is built, not when it is started. Items
        // keep their order, so startIndex still points at startItem.
        queueHolder.set(items.map(AmaliaAudioQueueItem::ArticleAudio))
        return createArticleAudioIntent(startItem, startMinified, playerPlaybackMode)
    }

    /**
     * Creates an intent that will start a player Activity usable in [android.app.Activity.startActivity]
     * and takes the [mcId] and start playing the related podcast's audio when the Activity is launched.
     *
     * If the [playerPlaybackMode] option is set to [MCDPGAudioPlayerPlaybackMode.Seamless] it allows you to start a seamless playback experience. If set to [MCDPGAudioPlayerPlaybackMode.ClickPerItem]
     * it will act as is it is a new podcast item.
     *
     * @param mcId The id of the episode.
     * @param startMinified if set to true, the Activity will start minified.
     * @param playerPlaybackMode the mode how the player should play the audio
     * @param isAuthCheckEnabled defaults to true if set to true this will show the Auth gate for podcast that require authentication otherwise it will ignore/bypass the logic
     * @return an Intent that will start a Player Activity and play the related podcast's audio
     */
    fun createPodcastIntent(
        mcId: String,
        startMinified: Boolean,
        playerPlaybackMode: MCDPGAudioPlayerPlaybackMode,
        isAuthCheckEnabled: Boolean = true
    ): Intent {
        // The session id is fixed at intent creation, so reusing one intent replays the same
        // session id.
        val podcastAudioParams = AmaliaAudioTrackingParameters(
            sessionId = sessionIdFactory.new(),
            startingMethod = AmaliaAudioTrackingParameters.StartingMethod.ClickToPlay,
            playbackMode = playerPlaybackMode
        )
        val autoPlayIntent =
            AmaliaPodcastIntent(
                id = mcId,
                trackingParameters = podcastAudioParams
            )
        val action = createActionQueue(
            playAction = AmaliaAuthAction.PlayPodcast(autoPlayIntent),
            startMinified = startMinified
        )
        // With the check on, the gate receives the episode id and the action queue. With it off,
        // the queue is launched directly, exactly as for article audio.
        return if (isAuthCheckEnabled) {
            PodcastAuthGateActivity.newIntent(
                context = appContext,
                podcastEpisodeId = mcId,
                actionQueue = action
            )
        } else {
            AmaliaLaunchIntentsActivity.newIntent(
                context = appContext,
                actionQueue = action
            )
        }
    }

    /**
     * Creates an intent that will start a Player Activity usable in [android.app.Activity.startActivity]
     * and automatically start playing the provided [playable] when the Activity is launched.
     *
     * @param playable the radio to play.
     * @param startMinified if set to true, the Activity will start minified.
     * @return an Intent that will start a Player Activity to start playing the radio audio.
     */
    fun createRadioIntent(playable: AmaliaAudioPlayable, startMinified: Boolean): Intent {
        // Radio always goes through the auth gate. There is no bypass flag as there is for
        // podcasts.
        val authContent = MCDPGAudioAuthContent.Radio(mediaId = playable.mediaId)
        val playRadioAction = AmaliaAuthAction.PlayRadio(playable)
        return AmaliaAuthGateActivity.newIntent(
            context = appContext,
            contentType = authContent,
            actionQueue = createActionQueue(
                playAction = playRadioAction,
                startMinified = startMinified
            )
        )
    }

    /**
     * Public API for the factory
     */
    companion object {

        /**
         * Retrieves the dependencies of [MCDPGAudioIntentFactory] via Dependency Injection
         * and returns an instance of this factory to be used
         */
        fun create(): MCDPGAudioIntentFactory = MCDPGAudioIntentFactory(
            AmaliaKoinContext.getInstance().requireKoin("Inject koin instances")
                .get<AmaliaPlayerModernSessionIdProvider>(),
            AmaliaKoinContext.getInstance().requireKoin("Inject koin instances")
                .get<AmaliaAudioQueueHolder>(),
            AmaliaKoinContext.getInstance().requireKoin("Inject koin instances")
                .get<Context>()
        )
    }
}
