/*
 * Lists the states a button supports; Disabled makes Button unclickable.
 */
package app.ui.components

enum class ButtonState {
    Default,
    Disabled
}
