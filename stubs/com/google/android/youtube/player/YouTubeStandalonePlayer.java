package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.WindowManager;

/**
 * Stand-in for the YouTube player API's standalone player (the YouTube player is an outside app, not
 * served): the intent that asks the YouTube app to play a video, and the reason it gives back when it
 * could not.
 */
public final class YouTubeStandalonePlayer {

    private YouTubeStandalonePlayer() {
    }

    public static Intent createVideoIntent(final Activity activity, final String developerKey, final String videoId,
            final int timeMillis, final boolean autoplay, final boolean lightboxMode) {
        String appVersion;
        try {
            appVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = "";
        }
        return new Intent("com.google.android.youtube.api.StandalonePlayerActivity.START")
                .putExtra("video_id", videoId)
                .putExtra("app_package", activity.getPackageName())
                .putExtra("app_version", appVersion)
                .putExtra("client_library_version", "1.2.2")
                .putExtra("developer_key", developerKey)
                .putExtra("autoplay", autoplay)
                .putExtra("lightbox_mode", lightboxMode)
                .putExtra("start_time_millis", timeMillis)
                .putExtra("window_has_status_bar",
                        (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0);
    }

    public static YouTubeInitializationResult getReturnedInitializationResult(final Intent data) {
        try {
            return YouTubeInitializationResult.valueOf(data.getExtras().getString("initialization_result"));
        } catch (IllegalArgumentException | NullPointerException e) {
            return YouTubeInitializationResult.UNKNOWN_ERROR;
        }
    }
}
