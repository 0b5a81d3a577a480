package nl.garnolin.mcdpg.amalia.core.player.exo

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource as ExoMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.Util
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaAudioNetworkException
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaInternalException
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaInvalidProtocolException
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaVideoNetworkException
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AudioAmaliaMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AmaliaMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.VideoAmaliaMediaSource
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Builder to create the media source for the ExoPlayer.
 * @param httpFactory used for HTTP requests of adaptive streams and progressive video.
 * @param defaultFactory used for progressive audio requests.
 * @param client used to resolve redirects.
 */
class ExoMediaSourceFactory private constructor(
    private val httpFactory: DataSource.Factory,
    private val defaultFactory: DefaultDataSourceFactory,
    private val client: OkHttpClient
) {

    companion object {
        const val AMALIA_USER_AGENT = "mcpp.next"

        /**
         * The OkHttpClient serves the redirect checks; the streams load through ExoPlayer's own
         * HTTP data source, measured by one bandwidth meter.
         */
        fun create(context: Context): ExoMediaSourceFactory {
            val client = createOkHttpClient()
            val meter = createDefaultBandwidthMeter()
            return ExoMediaSourceFactory(
                httpFactory = createDatasourceFactory(context, createHttpDataSourceFactory(meter), meter),
                defaultFactory = DefaultDataSourceFactory(
                    context,
                    Util.getUserAgent(context, AMALIA_USER_AGENT),
                    null
                ),
                client = client
            )
        }

        fun createDatasourceFactory(
            context: Context,
            httpDatasourceFactory: HttpDataSource.Factory,
            meter: DefaultBandwidthMeter
        ): DataSource.Factory {
            return DefaultDataSourceFactory(context, meter, httpDatasourceFactory)
        }

        fun createDefaultBandwidthMeter(): DefaultBandwidthMeter {
            return DefaultBandwidthMeter()
        }

        fun createHttpDataSourceFactory(
            meter: DefaultBandwidthMeter
        ): HttpDataSource.Factory {
            return DefaultHttpDataSource.Factory()
                .setUserAgent(AMALIA_USER_AGENT)
                .setTransferListener(meter)
        }

        /**
         * A value of 0 disables each OkHttp timeout. A stalled server therefore keeps the redirect
         * check waiting with no time limit.
         */
        fun createOkHttpClient() = OkHttpClient()
            .newBuilder()
            .connectTimeout(0, TimeUnit.MILLISECONDS)
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .writeTimeout(0, TimeUnit.MILLISECONDS)
            .build()
    }

    /**
     * Audio supports only HLS, through httpFactory, and progressive, through defaultFactory. DASH and
     * SmoothStreaming return null.
     */
    @Suppress("ReturnCount")
    private fun buildAudioMediaSource(src: AmaliaMediaSource, uri: Uri, type: Int): ExoMediaSource? {
        return when (type) {
            C.TYPE_HLS -> buildHlsSource(src, uri, httpFactory)
            C.TYPE_OTHER -> buildProgressiveMediaSource(src, uri, defaultFactory)
            else -> null
        }
    }

    private fun buildDashSource(
        @Suppress("UNUSED_PARAMETER") src: AmaliaMediaSource,
        uri: Uri,
        factory: DataSource.Factory
    ): DashMediaSource {
        // The same factory loads both the manifest and the segments.
        return DashMediaSource.Factory(DefaultDashChunkSource.Factory(factory), factory)
            .createMediaSource(uri)
    }

    private fun buildHlsSource(
        src: AmaliaMediaSource,
        uri: Uri,
        factory: DataSource.Factory
    ): HlsMediaSource {
        // Chunkless preparation is decided per source by src.chunkless.
        return HlsMediaSource.Factory(factory)
            .setAllowChunklessPreparation(src.chunkless)
            .createMediaSource(uri)
    }

    private fun buildProgressiveMediaSource(
        @Suppress("UNUSED_PARAMETER") src: AmaliaMediaSource,
        uri: Uri,
        factory: DataSource.Factory
    ): ProgressiveMediaSource {
        return ProgressiveMediaSource.Factory(factory)
            .createMediaSource(MediaItem.fromUri(uri))
    }

    private fun buildSmoothStreamingSource(
        @Suppress("UNUSED_PARAMETER") src: AmaliaMediaSource,
        uri: Uri,
        factory: DataSource.Factory
    ): SsMediaSource {
        return SsMediaSource.Factory(DefaultSsChunkSource.Factory(factory), factory)
            .createMediaSource(uri)
    }

    private fun buildVideoMediaSource(src: AmaliaMediaSource, uri: Uri, type: Int): ExoMediaSource? {
        return when (type) {
            C.TYPE_DASH -> buildDashSource(src, uri, httpFactory)
            C.TYPE_HLS -> buildHlsSource(src, uri, httpFactory)
            C.TYPE_SS -> buildSmoothStreamingSource(src, uri, httpFactory)
            // Unlike audio, progressive video goes through httpFactory.
            C.TYPE_OTHER -> buildProgressiveMediaSource(src, uri, httpFactory)
            else -> null
        }
    }

    /**
     * Uses OkHttp to follow server side redirects and find the last url in the redirect chain,
     * which is then used to classify the stream type.
     * @return the final [Uri] of the redirect chain
     */
    private fun checkRedirect(uri: Uri): Uri {
        // execute() blocks until the final response. OkHttp follows redirects, so the response's
        // request URL is the last one in the chain. use closes the response without reading the
        // body.
        return client.newCall(Request.Builder().url(uri.toString()).build())
            .execute()
            .use { Uri.parse(it.request.url.toString()) }
    }

    /**
     * A last path segment of "hls" is not recognised by ExoPlayer, so it is treated as [C.TYPE_HLS].
     * When the type can't be inferred from the url, the url after redirects is used instead.
     * @return http type of the stream. Can be one of:
     *  [C.TYPE_DASH]
     *  [C.TYPE_HLS]
     *  [C.TYPE_SS]
     *  [C.TYPE_OTHER]
     */
    private fun sanitizeMediaType(uri: Uri): Int {
        // A URI with no path segment is inferred from "", which yields TYPE_OTHER and so triggers
        // the redirect check. For example, ".../stream.m3u8" gives HLS with no request,
        // ".../live/hls" gives HLS, and ".../audio.mp3" gives OTHER, so a request is made.
        val contentType = (uri.lastPathSegment ?: "").let {
            Util.inferContentType(it).let { type ->
                if (type == C.TYPE_OTHER && it == "hls") C.TYPE_HLS else type
            }
        }

        // Only TYPE_OTHER pays for a network round trip. Any URL with a recognised extension is
        // classified offline.
        return if (contentType == C.TYPE_OTHER) {
            // Check if the content type was not masked by a redirect
            val redirectLastSegment = checkRedirect(uri).lastPathSegment
                ?: throw IllegalStateException("No path found")
            val redirectContentType = Util.inferContentType(redirectLastSegment)
            if (redirectContentType == C.TYPE_OTHER && redirectLastSegment == "hls") {
                C.TYPE_HLS
            } else {
                redirectContentType
            }
        } else contentType
    }

    /**
     * Build the [ExoMediaSource] asynchronously.
     * The redirect check is executed on a background thread. Failures on this step will call
     * [onMediaSourceException].
     * Successful building of the source will call [onMediaSourceReady].
     */
    fun buildMediaSource(
        src: AmaliaMediaSource,
        inputUri: Uri,
        onMediaSourceReady: (ExoMediaSource) -> Unit,
        onMediaSourceException: (Exception) -> Unit
    ) {
        // Runs on IO because the redirect check makes a blocking network call. Both callbacks are
        // always invoked on the main thread, and exactly one of them runs for each successful
        // classification.
        GlobalScope.launch(Dispatchers.IO) {
            val mediaType = try {
                sanitizeMediaType(inputUri)
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    // Only an unknown host is reported as a network error, split by audio or
                    // video. Every other failure, including a redirect target with no path, is
                    // wrapped as an internal "Unsupported url" error.
                    if (e is UnknownHostException) {
                        if (src is AudioAmaliaMediaSource) {
                            onMediaSourceException(AmaliaAudioNetworkException())
                        } else {
                            onMediaSourceException(AmaliaVideoNetworkException())
                        }
                    } else {
                        val illegalStateException = IllegalStateException("Unsupported url: $inputUri")
                        onMediaSourceException(AmaliaInternalException(illegalStateException))
                    }
                }
                return@launch
            }

            // The source is built from the original inputUri. The redirect target is only used to
            // decide the stream type.
            val exoMediaSource = when (src) {
                is AudioAmaliaMediaSource -> buildAudioMediaSource(src, inputUri, mediaType)
                is VideoAmaliaMediaSource -> buildVideoMediaSource(src, inputUri, mediaType)
                else -> null
            }

            // A null source means the type is not supported for this kind of source, or src is
            // neither audio nor video. Both cases are reported as an invalid protocol.
            withContext(Dispatchers.Main) {
                exoMediaSource?.let {
                    onMediaSourceReady.invoke(it)
                } ?: onMediaSourceException(
                    AmaliaInvalidProtocolException()
                )
            }
        }
    }
}
