/*
 * Shows a Material Snackbar whose visible content is the Compose CustomSnackbar. The stock
 * layout's background is made transparent and its padding is cleared. A ComposeView is then put in
 * front of the default content.
 */
package app.snackbar

import android.graphics.Color
import android.view.View
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.snackbar.Snackbar

abstract class SnackbarShower {
    companion object {
        fun show(
            view: View,
            htmlText: String,
            onClick: (() -> Unit)?,
        ) {
            // The built-in message is empty, so only the Compose content carries text, and the
            // snackbar stays up for LENGTH_LONG.
            Snackbar
                .make(view, "", Snackbar.LENGTH_LONG)
                .apply {
                    // This cast throws if the Snackbar's view is not a SnackbarLayout.
                    val layout = this.view as Snackbar.SnackbarLayout
                    layout.setBackgroundColor(Color.TRANSPARENT)
                    layout.setPadding(0, 0, 0, 0)
                    val composeView =
                        ComposeView(view.context).apply {
                            setContent {
                                // Inside apply, dismiss refers to this Snackbar, so the close icon
                                // dismisses the snackbar that is showing it.
                                CustomSnackbar(htmlText, onClick) { dismiss() }
                            }
                        }

                    // Index 0 puts the ComposeView first among the layout's children.
                    layout.addView(composeView, 0)
                }.also { it.show() }
        }
    }
}
