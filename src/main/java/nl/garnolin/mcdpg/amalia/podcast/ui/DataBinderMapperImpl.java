/*
 * Maps a layout id to a new binding object for that layout, so data binding can inflate the
 * podcast screens with typed view fields. Only the single-root-view path builds anything:
 * getDataBinder compares the id against seven layouts and constructs the matching Impl, which
 * finds its views and tags the root. The other overrides return null or 0 whatever they are given,
 * so lookups by tag, by several root views or of variable names yield nothing from this mapper.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nl.garnolin.mcdpg.amalia.podcast.ui.databinding.McdpgActivityPodcastNotificationLandingBindingImpl;
import nl.garnolin.mcdpg.amalia.podcast.ui.databinding.McdpgDialogPodcastBindingImpl;
import nl.garnolin.mcdpg.amalia.podcast.ui.databinding.McdpgHolderClipBindingImpl;
import nl.garnolin.mcdpg.amalia.podcast.ui.databinding.McdpgHolderDividerBindingImpl;
import nl.garnolin.mcdpg.amalia.podcast.ui.databinding.McdpgViewPodcastEmbedBindingImpl;
import nl.garnolin.mcdpg.amalia.podcast.ui.databinding.McdpgViewPodcastPlaylistBindingImpl;
import nl.garnolin.mcdpg.amalia.podcast.ui.databinding.McdpgViewPodcastMiniplayerBindingImpl;

/**
 * The data-binding mapper of the legacy podcast UI: its layouts (the player dialog, the mini player,
 * the notification landing screen, the embed and the playlist with its rows) to their bindings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Each call builds a fresh binding for the given root view, so two calls with the same
        // view give two distinct binding objects.
        if (layoutId == R.layout.mcdpg_dialog_podcast) {
            return new McdpgDialogPodcastBindingImpl(component, view);
        } else if (layoutId == R.layout.mcdpg_view_podcast_miniplayer) {
            return new McdpgViewPodcastMiniplayerBindingImpl(component, view);
        } else if (layoutId == R.layout.mcdpg_activity_podcast_notification_landing) {
            return new McdpgActivityPodcastNotificationLandingBindingImpl(component, view);
        } else if (layoutId == R.layout.mcdpg_view_podcast_embed) {
            return new McdpgViewPodcastEmbedBindingImpl(component, view);
        } else if (layoutId == R.layout.mcdpg_view_podcast_playlist) {
            return new McdpgViewPodcastPlaylistBindingImpl(component, view);
        } else if (layoutId == R.layout.mcdpg_holder_clip) {
            return new McdpgHolderClipBindingImpl(component, view);
        } else if (layoutId == R.layout.mcdpg_holder_divider) {
            return new McdpgHolderDividerBindingImpl(component, view);
        }
        // An id outside these seven yields null rather than an exception.
        return null;
    }

    /**
     * Returns null for every id: this mapper makes no binding from several root views.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
