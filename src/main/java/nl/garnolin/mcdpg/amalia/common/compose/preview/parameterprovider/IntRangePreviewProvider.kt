/*
 * Expands an inclusive progression into preview values; e.g. 0, 10, step 3 yields 0, 3, 6, 9. A
 * non-positive step throws.
 */
package nl.garnolin.mcdpg.amalia.common.compose.preview.parameterprovider

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

internal open class IntRangePreviewProvider(from: Int, to: Int, step: Int = 1) :
    CollectionPreviewParameterProvider<Int>((from..to step step).toMutableList())
