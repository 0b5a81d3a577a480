/*
 * Keeps a destination's bottom spacing in step with the miniplayer. While the destination is
 * shown, a coroutine follows the miniplayer visibility flow and switches the bottom offset between
 * two dp values. Both values are computed once from dimension resources when the provider is
 * built. onEnterDestination starts the collection and onExitDestination cancels it, so the two are
 * meant to be called in pairs.
 */
package com.pritefen.mcdpg

import android.content.res.Resources
import androidx.annotation.DimenRes
import com.pritefen.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing.AmaliaDestinationSpacing
import nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing.MCDPGDestinationSpacingProvider
import nl.garnolin.mcdpg.amalia.miniplayer.ui.MCDPGGetMiniplayerVisibilityFlowUseCase

class DestinationSpacingProvider(resources: Resources) : MCDPGDestinationSpacingProvider(
    defaultDestinationSpacing = AmaliaDestinationSpacing(bottomOffset = 70),
) {
    /**
     * Holds only the most recent collection, so that onExitDestination can cancel it.
     */
    private var job: Job? = null
    private val miniplayerUseCase by lazy { MCDPGGetMiniplayerVisibilityFlowUseCase() }

    /**
     * MainScope runs the collection on the main thread, so spacing is always written there.
     */
    private val coroutineScope: CoroutineScope = MainScope()

    /**
     * Collapsed offset is the player view height plus the miniplayer container height, in dp. For
     * example, 300 px + 150 px at density 3.0 gives 150.
     */
    private val collapsedSpacing = resources.computeSpacing(R.dimen.player_view_height, R.dimen.player_miniplayer_container_height)
    /**
     * Counts the player view height twice plus the container height; toInt drops any fraction left
     * after dividing by density.
     */
    private val expandedSpacing = resources.computeSpacing(R.dimen.player_view_height, R.dimen.player_view_height, R.dimen.player_miniplayer_container_height)

    // Sums the dimensions in pixels and converts the total to dp.
    private fun Resources.computeSpacing(@DimenRes vararg dimens: Int): Int = dimens.fold(0f) { total, dimen -> total + getDimension(dimen) }.div(
        displayMetrics.density,
    ).toInt()

    override fun onEnterDestination() {
        super.onEnterDestination()

        job = coroutineScope.launch {
            // collectLatest abandons work for an older value when a new one arrives; true selects
            // expandedSpacing.
            miniplayerUseCase().collectLatest { shouldExpandMiniplayer ->
                val spacingBottom = if (shouldExpandMiniplayer) expandedSpacing else collapsedSpacing
                // Copies the current spacing so that only bottomOffset changes and every other
                // field is kept.
                val newSpacing = spacing.copy(bottomOffset = spacingBottom)

                spacing = newSpacing
            }
        }
    }

    override fun onExitDestination() {
        super.onExitDestination()

        job?.cancel()
    }
}
