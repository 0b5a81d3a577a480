/*
 * Holds typed references to the header views and the RecyclerView of the playlist layout, stored
 * once in the constructor after ViewDataBinding receives the root and observed-field count. Unlike
 * the single-episode embed binding it has no hotspot field but adds recycler, the list under the
 * header.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the layout mcdpg_view_podcast_playlist: the legacy podcast playlist embed (the embed's header over the list of its clips).
 */
public abstract class McdpgViewPodcastPlaylistBinding extends ViewDataBinding {

    public final android.widget.ImageView backgroundImage;
    public final android.widget.ImageView playPause;
    public final android.view.View progressBar;
    /**
     * The rows inside recycler are not part of this binding; the mapper builds separate bindings
     * for the clip and divider row layouts.
     */
    public final androidx.recyclerview.widget.RecyclerView recycler;
    public final android.widget.TextView subtitle;
    public final android.widget.ImageView thumbnail;
    public final android.view.View thumbnailShader;
    public final android.widget.TextView title;

    protected McdpgViewPodcastPlaylistBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView backgroundImage
        , android.widget.ImageView playPause
        , android.view.View progressBar
        , androidx.recyclerview.widget.RecyclerView recycler
        , android.widget.TextView subtitle
        , android.widget.ImageView thumbnail
        , android.view.View thumbnailShader
        , android.widget.TextView title
        ) {
        super(bindingComponent, root, localFieldCount);
        this.backgroundImage = backgroundImage;
        this.playPause = playPause;
        this.progressBar = progressBar;
        this.recycler = recycler;
        this.subtitle = subtitle;
        this.thumbnail = thumbnail;
        this.thumbnailShader = thumbnailShader;
        this.title = title;
    }
}
