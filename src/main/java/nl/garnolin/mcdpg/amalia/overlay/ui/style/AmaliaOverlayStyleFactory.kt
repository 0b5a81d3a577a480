package nl.garnolin.mcdpg.amalia.overlay.ui.style

import nl.garnolin.mcdpg.amalia.util.platform.device.HardwareInfo

/**
 * Picks the overlay style for the device: a tablet gets the given tablet style, a phone a bottom
 * sheet.
 */
class AmaliaOverlayStyleFactory(private val hardwareInfo: HardwareInfo) {

    fun getTabletAwareStyle(tabletStyle: AmaliaOverlayTabletStyle, isDraggable: Boolean): AmaliaOverlayStyle =
        if (hardwareInfo.isTabletSize) {
            when (tabletStyle) {
                AmaliaOverlayTabletStyle.Modal -> AmaliaOverlayStyle.Modal
                AmaliaOverlayTabletStyle.Fullscreen -> AmaliaOverlayStyle.Fullscreen
            }
        } else {
            AmaliaOverlayStyle.BottomSheet(isDraggable)
        }
}
