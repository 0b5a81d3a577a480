/*
 * Lists three horizontal text alignments: left, right and centre.
 */
package app.ui.components

enum class TextAlignment {
    LEFT,
    RIGHT,
    CENTER
}
