package nl.garnolin.mcdpg.amalia.util.platform.ext

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Throws if the dialog content has no view with the material design_bottom_sheet id.
 */
@get:RestrictTo(LIBRARY)
public val BottomSheetDialog.bottomSheetView: View
    get() = findViewById(R.id.design_bottom_sheet)
        ?: throw IllegalArgumentException("Expects missing @id/design_bottom_sheet in design_bottom_sheet_dialog.xml in material lib.")

/**
 * Use this method to set the bottom sheet dialog draggable/swipeable.
 * This means that the bottom sheet dialog can be swiped up from bottom or swiped down.
 * Method to use by client would be... eg. someBottomSheetDialog.setDraggable(true)
 */
@RestrictTo(LIBRARY)
public fun BottomSheetDialog.setDraggable(enable: Boolean) {
    // BottomSheetBehavior.from throws if the sheet's layout params do not carry a
    // BottomSheetBehavior.
    val behavior = BottomSheetBehavior.from(bottomSheetView)
    behavior.isDraggable = enable
}

/**
 * Use this method to set the bottom sheet dialog into Expanded state.
 * When the bottom should open at its full height rather than it be collapsed is when this method kicks in.
 */
@RestrictTo(LIBRARY)
public fun BottomSheetDialog.setExpandedState() {
    val behavior = BottomSheetBehavior.from(bottomSheetView)
    behavior.state = BottomSheetBehavior.STATE_EXPANDED
}

/**
 * Use this method to make the bottom sheet dialog full screen on loading.
 */
@RestrictTo(LIBRARY)
public fun BottomSheetDialog.setFullscreen() {
    val bottomSheet = bottomSheetView
    // The sheet must fill its parent so that the expanded state reaches the full screen height.
    bottomSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
    BottomSheetBehavior.from(bottomSheet).apply {
        // The peek height is the whole display height in pixels, so a collapsed sheet still shows
        // at full size.
        peekHeight = Resources.getSystem().displayMetrics.heightPixels
        // This will ensure that, the height of the dialog is not limited.
        // Otherwise the height `peekHeight` plus some value of dialog.
        state = BottomSheetBehavior.STATE_EXPANDED
        // Dragging down from expanded goes straight to hidden, with no collapsed stop in between.
        skipCollapsed = true
    }
}
