/*
 * Builds and shows a toast, moved to the screen top with a margin from a dimension resource when
 * TOP is requested, and keeps it as the last toast.
 */
package ui.feedback

import android.content.Context
import android.view.Gravity
import android.widget.Toast
import app.res.Dimens
import ui.toast.ToastPosition

internal object ToastHelper {
  private var lastToast: Toast? = null
  fun show(context: Context, text: CharSequence, duration: Int, toastPosition: ToastPosition) {
    val toast = Toast.makeText(context, text, duration)
    if (ToastPosition.TOP == toastPosition) {
      toast.setGravity(Gravity.TOP, 0, context.resources.getDimensionPixelSize(Dimens.toastTopMargin))
    }
    lastToast = toast
    toast?.show()
  }
}
