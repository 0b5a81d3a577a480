package nl.garnolin.mcdpg.amalia.ads.skin

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import nl.garnolin.mcdpg.amalia.core.ext.forceLayoutChildren
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.getUsecase
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerLegacy
import nl.garnolin.mcdpg.amalia.playerusecase.EmbedUsecase
import nl.garnolin.mcdpg.amalia.playerusecase.OverlayUsecase
import nl.garnolin.mcdpg.amalia.playerusecase.PlayerUsecase
import nl.garnolin.mcdpg.amalia.playerusecase.ZiggoUsecase

/**
 * Class for providing the correct AdSkin instance
 */
public object AdSkinFactory {

    /**
     * Force layout sizing for the embedded view as is usual in ad skins
     *
     * @param embedFrame The ViewGroup to attach the view to and force parameters on
     * @param skin the AdSkin view instance to apply the parameters to
     */
    private fun applyParametersToSkin(
        embedFrame: ViewGroup,
        skin: AdSkin
    ) {
        // only skins that are views can be attached
        (skin as? View)?.let { view ->
            // set parameters
            view.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            // Skins that are not Views are returned without being attached. The container holds
            // only the skin: earlier views, including a skin from a previous create call, are
            // removed so skins never stack.
            embedFrame.removeAllViews()
            // The MATCH_PARENT params set above make the skin cover the whole container.
            embedFrame.addView(view)
            embedFrame.forceLayoutChildren()
        }
    }

    /**
     * Create an AdSkin instance for use with embed usecases
     *
     * @param container The ViewGroup to attach the AdSkin to
     *
     * @return A custom UI implementation for for the embed playback usecase.
     */
    private fun createEmbedAdSkin(container: ViewGroup): AdSkin {
        // Also the fallback for any usecase other than overlay or embed. A ZiggoUsecase is first
        // resolved through its clientUsecase.
        return EmbedUsecaseAdSkin(context = container.context).also { skin ->
            applyParametersToSkin(embedFrame = container, skin = skin)
        }
    }

    /**
     * Create an AdSkin instance for use with play overlay usecases
     *
     * @param container The ViewGroup to attach the AdSkin to
     *
     * @return A custom UI implementation for for the overlay playback usecase.
     */
    private fun createOverlayAdSkin(container: ViewGroup): AdSkin {
        // The skin is already attached to the container when this returns, so create assigns
        // playerKey only after attachment.
        return OverlayUsecaseAdSkin(context = container.context).also { skin ->
            applyParametersToSkin(embedFrame = container, skin = skin)
        }
    }

    /**
     * Creates a ad skin
     *
     * @param container the ViewGroup on which to attach the ui
     * @param playerManager the PlayerManagerLegacy to retrieve information from for the ui
     *
     * @return the correct AdSkin instance based on the given playerManager
     */
    fun create(container: ViewGroup, playerManager: PlayerManagerLegacy) = create(
        container = container,
        playerManager = playerManager,
        usecase = playerManager.contentState.mediaSource.getUsecase()
    )

    /**
     * Creates a ad skin
     *
     * @param container the ViewGroup on which to attach the ui
     * @param playerManager the PlayerManagerLegacy to retrieve information from for the ui
     * @param usecase the usecase to determine which AdSkin instance type to create to return
     *
     * @return the correct AdSkin instance based on the given playerManager
     */
    fun create(
        container: ViewGroup,
        playerManager: PlayerManagerLegacy,
        usecase: PlayerUsecase
    ): AdSkin =
        when (usecase) {
            is OverlayUsecase ->
                createOverlayAdSkin(container = container).also { skin ->
                    skin.playerKey = playerManager.key
                }

            is EmbedUsecase ->
                createEmbedAdSkin(container = container).also { skin ->
                    skin.playerKey = playerManager.key
                }

            is ZiggoUsecase ->
                create(container = container, playerManager = playerManager, usecase = usecase.clientUsecase)

            else ->
                createEmbedAdSkin(container = container).also { skin ->
                    skin.playerKey = playerManager.key
                }
        }
}
