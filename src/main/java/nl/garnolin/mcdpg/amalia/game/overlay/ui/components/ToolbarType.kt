/*
 * Lists two toolbar styles as enum constants, Default and Floating.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui.components

enum class ToolbarType {
    Default,
    Floating,
}
