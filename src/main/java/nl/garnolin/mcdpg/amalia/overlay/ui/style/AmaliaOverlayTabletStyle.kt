/*
 * Enumerates two overlay presentation choices, Modal and Fullscreen, carrying no extra data.
 */
package nl.garnolin.mcdpg.amalia.overlay.ui.style

enum class AmaliaOverlayTabletStyle {
    Modal,
    Fullscreen,
}
