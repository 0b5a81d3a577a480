/*
 * Defines an enum that has a single constant, REGION.
 */
package app.ui.components

enum class Region2 {
    REGION
}
