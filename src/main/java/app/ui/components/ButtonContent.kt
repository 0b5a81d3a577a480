package app.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** What a [Button] holds: a text (with its icon, if any) or only an icon, and the padding around it. */
sealed class ButtonContent(val paddingValues: PaddingValues) {

    sealed class Text(
        paddingValues: PaddingValues,
        val fontSize: TextUnit,
        val lineHeight: TextUnit
    ) : ButtonContent(paddingValues) {
        data object Default : Text(PaddingValues(horizontal = 16.dp, vertical = 8.dp), 14.sp, 20.sp)
    }

    data object Icon : ButtonContent(PaddingValues(8.dp))
}
