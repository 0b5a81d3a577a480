/*
 * Declares every call the compat player makes on whatever plays its media. PlayerManagerDelegate
 * adds setSource on top of it, and the legacy delegate implements that. The modern fixed-media
 * delegate implements this interface directly. Each delegate answers the calls its engine cannot
 * serve with a no-op or a default value.
 */
package nl.garnolin.mcdpg.amalia.player.compat.playermanager.delegate;

import android.view.TextureView;
import android.view.ViewGroup;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import nl.garnolin.mcdpg.amalia.core.player.state.AdState;
import nl.garnolin.mcdpg.amalia.core.player.state.ContentState;
import nl.garnolin.mcdpg.amalia.model.Control;
import nl.garnolin.mcdpg.amalia.player.common.playbackspeed.AmaliaPlayerSpeed;
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType;
import nl.garnolin.mcdpg.amalia.player.common.stack.StackIndex;
import nl.garnolin.mcdpg.amalia.player.compat.trackmanager.TrackManagerDelegate;
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AmaliaMediaSource;
import nl.garnolin.mcdpg.amalia.core.player.state.StateMachine.StateListener;
import nl.garnolin.mcdpg.amalia.player.legacy.state.model.VideoFormat;

/**
 * A player behind the compat layer whose media is fixed: it plays, shows and reports on the source
 * it was made with. Written in Java so that Kotlin callers read its getters as properties
 * ({@code playerManager.src}) while implementations override the getter functions.
 */
public interface PlayerManagerFixedMediaDelegate {
    /**
     * Paired with popLastAdView, as updateTextureView is paired with popLastTextureView; both
     * delegates shown ignore the ad view calls.
     */
    void addAdView(StackIndex index, ViewGroup viewGroup);

    void addStateListener(StateListener listener);

    void removeStateListener(StateListener listener);

    boolean areSubtitlesOn();

    AdState getAdState();

    ContentState getContentState();

    String getKey();

    long getLength();

    AmaliaPlayerSpeed getPlaybackSpeed();

    long getPosition();

    /**
     * Kotlin reads this as `released`. The modern delegate sets it in release and never clears it.
     */
    boolean getReleased();

    AmaliaMediaSource getSrc();

    TrackManagerDelegate getTrackManager();

    PlaybackType getType();

    VideoFormat getVideoFormat();

    boolean hasSubtitleTracks();

    boolean hasVideoTracks();

    void onControlClicked(Control control);

    void onException(Exception exception);

    void pause();

    void play();

    void popLastAdView();

    void popLastTextureView();

    void release();

    void seek(long position);

    void setPlaybackSpeed(AmaliaPlayerSpeed speed);

    /**
     * Takes a Function0 so Kotlin implementations override it with a () -> Unit parameter. Both
     * delegates keep only the last listener set and call it at the end of release.
     */
    void setPlayerReleaseListener(Function0<Unit> onRelease);

    /**
     * A raw float. The modern delegate wraps it in AmaliaPlayerVolume, and the legacy one passes
     * it on with false.
     */
    void setVolume(float volume);

    void updateFullscreen(boolean isFullscreen);

    void updateTextureView(StackIndex stackIndex, TextureView textureView);
}
