/*
 * Holds typed references to the eight views of the single-episode embed layout, so callers use
 * fields instead of looking views up. The subclass finds each view and passes it in; the
 * constructor hands the root and field count to ViewDataBinding before storing them, and the final
 * fields stay fixed for the binding's life.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the layout mcdpg_view_podcast_embed: the legacy podcast embed (artwork over its blurred background, title, subtitle, play/pause and loader, and the hotspot that opens the player).
 */
public abstract class McdpgViewPodcastEmbedBinding extends ViewDataBinding {

    public final android.widget.ImageView backgroundImage;
    /**
     * hotspot and progressBar are typed as plain View, so only View methods such as visibility and
     * click listeners are available without a cast.
     */
    public final android.view.View hotspot;
    public final android.widget.ImageView playPause;
    public final android.view.View progressBar;
    public final android.widget.TextView subtitle;
    public final android.widget.ImageView thumbnail;
    public final android.view.View thumbnailShader;
    public final android.widget.TextView title;

    protected McdpgViewPodcastEmbedBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView backgroundImage
        , android.view.View hotspot
        , android.widget.ImageView playPause
        , android.view.View progressBar
        , android.widget.TextView subtitle
        , android.widget.ImageView thumbnail
        , android.view.View thumbnailShader
        , android.widget.TextView title
        ) {
        super(bindingComponent, root, localFieldCount);
        this.backgroundImage = backgroundImage;
        this.hotspot = hotspot;
        this.playPause = playPause;
        this.progressBar = progressBar;
        this.subtitle = subtitle;
        this.thumbnail = thumbnail;
        this.thumbnailShader = thumbnailShader;
        this.title = title;
    }
}
