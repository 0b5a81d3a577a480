/*
 * Enumerates logo shapes; Circle is the only constant.
 */
package app.ui.components

enum class LogoShape {
    Circle
}
