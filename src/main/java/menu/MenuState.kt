/*
 * The two positions of the bottom menu, also carried by the menu event bus.
 */
package menu

enum class MenuState {
    EXPAND, COLLAPSE
}
