/*
 * Holds typed references to every view of the inline skin's default control layout; each view
 * arrives already found and is stored once in the constructor. EmbedUsecasePlayerSkin reads these
 * fields through a cast of its binding. On each player state it sets their visibility, icons,
 * texts and click listeners, so the fields carry no logic of their own. A subclass supplies the
 * lookups and the abstract update hooks.
 */
package nl.garnolin.mcdpg.amalia.video.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the layout mcdpg_content_controls_skin_default: the embed skin's controls.
 */
public abstract class McdpgContentControlsSkinDefaultBinding extends ViewDataBinding {

    public final androidx.constraintlayout.widget.ConstraintLayout controlsContainer;
    public final android.widget.TextView duration;
    public final android.widget.ImageView fullscreen;
    /**
     * The Embed skin gives this the same click listener as controlsContainer, so a tap on either
     * toggles the controls and may start playback.
     */
    public final android.view.View hotspot;
    /**
     * The Embed skin shows this only for live sources during playback, in place of
     * progressContainer and seekbar.
     */
    public final android.widget.LinearLayout liveContainer;
    public final com.google.android.material.floatingactionbutton.FloatingActionButton playPause;
    public final android.widget.TextView progress;
    public final android.widget.LinearLayout progressContainer;
    /**
     * Set to "/" on every progress update, between the position in progress and the total in
     * duration.
     */
    public final android.widget.TextView progressionSeperator;
    public final com.google.android.material.floatingactionbutton.FloatingActionButton replay;
    public final nl.garnolin.mcdpg.amalia.ui.seekbar.MCDPGSeekbar seekbar;
    public final android.view.View shader;
    public final android.widget.ImageView toggleMute;
    public final android.widget.ImageView togglePip;
    /**
     * Visible only while muted outside the idle, fetching and completed states; a tap unmutes and
     * shows the controls.
     */
    public final android.widget.FrameLayout unmuteAlt;

    protected McdpgContentControlsSkinDefaultBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout controlsContainer
        , android.widget.TextView duration
        , android.widget.ImageView fullscreen
        , android.view.View hotspot
        , android.widget.LinearLayout liveContainer
        , com.google.android.material.floatingactionbutton.FloatingActionButton playPause
        , android.widget.TextView progress
        , android.widget.LinearLayout progressContainer
        , android.widget.TextView progressionSeperator
        , com.google.android.material.floatingactionbutton.FloatingActionButton replay
        , nl.garnolin.mcdpg.amalia.ui.seekbar.MCDPGSeekbar seekbar
        , android.view.View shader
        , android.widget.ImageView toggleMute
        , android.widget.ImageView togglePip
        , android.widget.FrameLayout unmuteAlt
        ) {
        super(bindingComponent, root, localFieldCount);
        this.controlsContainer = controlsContainer;
        this.duration = duration;
        this.fullscreen = fullscreen;
        this.hotspot = hotspot;
        this.liveContainer = liveContainer;
        this.playPause = playPause;
        this.progress = progress;
        this.progressContainer = progressContainer;
        this.progressionSeperator = progressionSeperator;
        this.replay = replay;
        this.seekbar = seekbar;
        this.shader = shader;
        this.toggleMute = toggleMute;
        this.togglePip = togglePip;
        this.unmuteAlt = unmuteAlt;
    }
}
