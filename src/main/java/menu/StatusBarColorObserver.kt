/*
 * Sets the status bar color for each navigation destination while the activity's lifecycle is
 * between create and destroy. In region tabs, the live tab gets white and every other destination
 * gets a white background. Outside region tabs, fixed groups of destinations map to colors, and
 * any other destination keeps the current color. Each destination change also stops all videos in
 * the shared player pool.
 */
package menu

import android.os.Bundle
import android.view.Window
import android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.NavController.OnDestinationChangedListener
import androidx.navigation.NavDestination
import app.di2.isRegion
import com.pritefen.MainActivity
import com.pritefen.R
import nl.garnolin.mcdpg.amalia.client.api.MCDPGAmaliaVideoPlayerPool

class StatusBarColorObserver(
    private val navController: NavController,
    private val window: Window,
    private val activity: MainActivity
) : DefaultLifecycleObserver {

    /**
     * Kept in a field so that the same instance can be removed in onDestroy.
     */
    private val navListener = OnDestinationChangedListener(this::onDestinationChanged)

    private fun onDestinationChanged(controller: NavController, destination: NavDestination, bundle: Bundle?) {
        // The current tab chooses the color table before the destination is looked at.
        if (activity.currentTab.isRegion()) {
            when (destination.id) {
                R.id.liveTabFragmentId -> setStatusBarColor(R.color.white)
                else -> setStatusBarColor(R.color.white_background)
            }
        } else {
            when (destination.id) {
                R.id.nowPlayingFragment,
                R.id.artistFragment,
                R.id.shareSongBottomSheet,
                R.id.more_without_subscribe,
                R.id.offlineSongsFragment,
                R.id.initialProfileFragmentId,
                R.id.premiumPlayingNowFragment,
                R.id.supportTimelineFragment,
                R.id.waitingScreenFragment,
                R.id.searchFragment,
                R.id.recentArtistFragment,
                R.id.supportTimelineShortsFragment -> setStatusBarColor(R.color.player_background)

                R.id.noMoreSkipsFragment, R.id.offlineSongsFragmentV2 -> setStatusBarColor(R.color.icon_color_black)
                R.id.playerPlaylistEditorIntimateNoExtraPadding, R.id.aboutFragment -> setStatusBarColor(R.color.red_press)
                R.id.playerPlaylistEditorFragment, R.id.homeTabFragment ->
                    setStatusBarColor(R.color.white_background)

                else -> {
                }
            }
        }
        // Runs on every destination change in both branches, even when the color is left
        // unchanged.
        MCDPGAmaliaVideoPlayerPool.instance.stopAllVideos()

    }

    private fun setStatusBarColor(color: Int) {
        // The window draws statusBarColor only when this flag is set.
        window.addFlags(FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(activity, color)
        // Light appearance is forced off, so the status bar icons stay light whatever color is
        // set.
        WindowCompat.getInsetsController(window, window.findViewById(R.id.glide_custom_view_target_tag)).isAppearanceLightStatusBars =
            false
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // NavController calls a newly added listener at once for the current destination, so the
        // bar is colored right away.
        navController.addOnDestinationChangedListener(navListener)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Removing the listener here stops the controller from holding this observer and the
        // activity after destroy.
        navController.removeOnDestinationChangedListener(navListener)
    }
}
