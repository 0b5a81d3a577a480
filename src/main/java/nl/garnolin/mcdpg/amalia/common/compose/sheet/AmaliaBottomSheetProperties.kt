package nl.garnolin.mcdpg.amalia.common.compose.sheet

/**
 * @property dismissOnBackPress Whether the Sheet can be dismissed by pressing the back button.
 * If true, pressing the back button will call onDismissRequest.
 * @property dismissOnBackgroundPress Whether the Sheet can be dismissed by clicking outside the dialog bounds.
 * If true, pressing outside the bounds of the sheet will call onDismissRequest.
 */
data class AmaliaBottomSheetProperties(
    val dismissOnBackPress: Boolean,
    val dismissOnBackgroundPress: Boolean
)
