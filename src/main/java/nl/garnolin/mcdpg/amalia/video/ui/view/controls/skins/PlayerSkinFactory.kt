package nl.garnolin.mcdpg.amalia.video.ui.view.controls.skins

import android.content.Context
import android.view.View
import android.view.ViewGroup
import nl.garnolin.mcdpg.amalia.core.ext.forceLayoutChildren
import nl.garnolin.mcdpg.amalia.core.player.state.ContentState
import nl.garnolin.mcdpg.amalia.core.player.state.StateMachine
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.getUsecase
import nl.garnolin.mcdpg.amalia.playerusecase.OverlayUsecase
import nl.garnolin.mcdpg.amalia.playerusecase.PlayerUsecase
import nl.garnolin.mcdpg.amalia.playerusecase.ZiggoUsecase
import nl.garnolin.mcdpg.amalia.video.ui.databinding.McdpgContentControlsSkinDefaultBinding
import nl.garnolin.mcdpg.amalia.video.ui.view.controls.ControlsContainer
import nl.garnolin.mcdpg.amalia.view.controls.skins.OverlayUsecasePlayerSkin

/**
 * Provides the player skin that a state's source asks for (its use case): the Ziggo skin for a
 * Ziggo production, the overlay skin in the video overlay, the embed skin otherwise.
 */
object PlayerSkinFactory {

    /**
     * Puts a new skin in the container's skin slot and hands it to [onCreated], unless the
     * container already wears the kind of skin the state's source asks for.
     */
    fun create(container: ControlsContainer, state: ContentState, onCreated: (PlayerSkin) -> Unit) {
        val usecase = state.mediaSource.getUsecase()
        if (container.playerSkin?.type == typeOf(usecase)) return
        // The skin it replaces stops following the player, so that two skins never drive its controls
        (container.playerSkin as? StateMachine.StateListener)?.let { container.playerManager.removeStateListener(it) }
        val skin = createSkin(container.context, usecase)
        attach(container.B.skinContainer, skin)
        onCreated(skin)
    }

    private fun typeOf(usecase: PlayerUsecase): String = when (usecase) {
        is ZiggoUsecase -> ZiggoUsecasePlayerSkin.TYPE
        is OverlayUsecase -> OverlayUsecasePlayerSkin.TYPE
        else -> EmbedUsecasePlayerSkin.TYPE
    }

    private fun createSkin(context: Context, usecase: PlayerUsecase): PlayerSkin = when (usecase) {
        is ZiggoUsecase -> ZiggoUsecasePlayerSkin(context)
        is OverlayUsecase -> OverlayUsecasePlayerSkin(context).also { it.usecase = usecase }
        else -> EmbedUsecasePlayerSkin<McdpgContentControlsSkinDefaultBinding>(context)
    }

    /**
     * The skin fills the slot and is its only child, so skins never stack.
     */
    private fun attach(slot: ViewGroup, skin: PlayerSkin) {
        (skin as? View)?.let { view ->
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            slot.removeAllViews()
            slot.addView(view)
            slot.forceLayoutChildren()
        }
    }
}
