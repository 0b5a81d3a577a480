package nl.garnolin.mcdpg.amalia.overlay.ui.style

import java.io.Serializable

/**
 * How AmaliaOverlayActivity presents its fragment; travels as an intent extra.
 */
sealed interface AmaliaOverlayStyle : Serializable {
    data class BottomSheet(val isDraggable: Boolean) : AmaliaOverlayStyle
    data object Modal : AmaliaOverlayStyle
    data object Fullscreen : AmaliaOverlayStyle
}
