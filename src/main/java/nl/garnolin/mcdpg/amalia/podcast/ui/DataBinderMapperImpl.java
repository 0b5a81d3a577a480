package nl.garnolin.mcdpg.amalia.podcast.ui;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nl.garnolin.mcdpg.amalia.podcast.ui.databinding.McdpgActivityPodcastNotificationLandingBindingImpl;
import nl.garnolin.mcdpg.amalia.podcast.ui.databinding.McdpgDialogPodcastBindingImpl;
import nl.garnolin.mcdpg.amalia.podcast.ui.databinding.McdpgViewPodcastMiniplayerBindingImpl;

/**
 * The data-binding mapper of the legacy podcast UI: its layouts (the player dialog, the mini player
 * and the notification landing screen) to their bindings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.mcdpg_dialog_podcast) {
            return new McdpgDialogPodcastBindingImpl(component, view);
        } else if (layoutId == R.layout.mcdpg_view_podcast_miniplayer) {
            return new McdpgViewPodcastMiniplayerBindingImpl(component, view);
        } else if (layoutId == R.layout.mcdpg_activity_podcast_notification_landing) {
            return new McdpgActivityPodcastNotificationLandingBindingImpl(component, view);
        }
        return null;
    }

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
