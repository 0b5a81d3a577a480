/*
 * Holds typed references to the views of an alternative control skin, each handed in already found
 * and kept in a final field. It differs from the default skin's binding in three ways. Play/pause
 * is a frame with a separate playPauseIcon image, and replay is a frame inside replayContainer
 * with its own replayShader. The skin also adds bigPlayButton, rewind and toggleMinified, but has
 * no live block, PiP toggle or separator text. A subclass supplies the lookups and the remaining
 * update hooks.
 */
package nl.garnolin.mcdpg.amalia.video.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the layout mcdpg_content_controls_skin_ziggo: the Ziggo skin's controls.
 */
public abstract class McdpgContentControlsSkinZiggoBinding extends ViewDataBinding {

    public final android.widget.FrameLayout bigPlayButton;
    public final androidx.constraintlayout.widget.ConstraintLayout controlsContainer;
    public final android.widget.TextView duration;
    public final android.widget.ImageView fullscreen;
    public final android.view.View hotspot;
    /**
     * A frame, not an image view; the icon it carries is the separate playPauseIcon field.
     */
    public final android.widget.FrameLayout playPause;
    public final android.widget.ImageView playPauseIcon;
    public final android.widget.TextView progress;
    public final android.widget.LinearLayout progressContainer;
    public final android.widget.FrameLayout replay;
    public final android.widget.FrameLayout replayContainer;
    public final android.view.View replayShader;
    public final android.widget.ImageView rewind;
    public final nl.garnolin.mcdpg.amalia.ui.seekbar.MCDPGSeekbar seekbar;
    public final android.view.View shader;
    public final android.widget.ImageView toggleMinified;
    public final android.widget.ImageView toggleMute;

    protected McdpgContentControlsSkinZiggoBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.FrameLayout bigPlayButton
        , androidx.constraintlayout.widget.ConstraintLayout controlsContainer
        , android.widget.TextView duration
        , android.widget.ImageView fullscreen
        , android.view.View hotspot
        , android.widget.FrameLayout playPause
        , android.widget.ImageView playPauseIcon
        , android.widget.TextView progress
        , android.widget.LinearLayout progressContainer
        , android.widget.FrameLayout replay
        , android.widget.FrameLayout replayContainer
        , android.view.View replayShader
        , android.widget.ImageView rewind
        , nl.garnolin.mcdpg.amalia.ui.seekbar.MCDPGSeekbar seekbar
        , android.view.View shader
        , android.widget.ImageView toggleMinified
        , android.widget.ImageView toggleMute
        ) {
        // The base gets only the component, the root and the count of observed fields; the views
        // are stored after it returns.
        super(bindingComponent, root, localFieldCount);
        this.bigPlayButton = bigPlayButton;
        this.controlsContainer = controlsContainer;
        this.duration = duration;
        this.fullscreen = fullscreen;
        this.hotspot = hotspot;
        this.playPause = playPause;
        this.playPauseIcon = playPauseIcon;
        this.progress = progress;
        this.progressContainer = progressContainer;
        this.replay = replay;
        this.replayContainer = replayContainer;
        this.replayShader = replayShader;
        this.rewind = rewind;
        this.seekbar = seekbar;
        this.shader = shader;
        this.toggleMinified = toggleMinified;
        this.toggleMute = toggleMute;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false treats every observed field change as unhandled, so none of them
        // schedules a rebind.
        return false;
    }
}
