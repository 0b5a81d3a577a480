/*
 * Holds typed references to the five views of the mini player layout, set once in the constructor
 * after the root and field count go to ViewDataBinding. AudioIndicator and CardView are typed
 * exactly, so callers reach their own methods without casts.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the layout mcdpg_view_podcast_miniplayer: the legacy podcast mini player (artwork over its blurred background, loader, audio bars).
 */
public abstract class McdpgViewPodcastMiniplayerBinding extends ViewDataBinding {

    public final nl.garnolin.mcdpg.amalia.podcast.ui.view.AudioIndicator audioIndicator;
    public final android.widget.ImageView background;
    public final android.widget.FrameLayout loadingContainer;
    public final androidx.cardview.widget.CardView miniplayer;
    public final android.widget.ImageView thumb;

    protected McdpgViewPodcastMiniplayerBinding(Object bindingComponent, View root, int localFieldCount
        , nl.garnolin.mcdpg.amalia.podcast.ui.view.AudioIndicator audioIndicator
        , android.widget.ImageView background
        , android.widget.FrameLayout loadingContainer
        , androidx.cardview.widget.CardView miniplayer
        , android.widget.ImageView thumb
        ) {
        // The count of observed fields comes from the subclass, which passes 0.
        super(bindingComponent, root, localFieldCount);
        this.audioIndicator = audioIndicator;
        this.background = background;
        this.loadingContainer = loadingContainer;
        this.miniplayer = miniplayer;
        this.thumb = thumb;
    }
}
