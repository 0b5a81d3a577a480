/*
 * Names the two toolbar variants a screen can pick between.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui.components

enum class ToolbarType {
    Default, Floating;
}
