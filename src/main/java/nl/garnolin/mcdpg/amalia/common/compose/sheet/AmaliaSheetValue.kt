/*
 * Lists the two resting positions of the sheet: Expanded and Hidden.
 */
package nl.garnolin.mcdpg.amalia.common.compose.sheet

enum class AmaliaSheetValue {
    Expanded,
    Hidden
}
