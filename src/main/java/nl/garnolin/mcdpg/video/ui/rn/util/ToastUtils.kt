package nl.garnolin.mcdpg.video.ui.rn.util

import android.content.Context
import android.widget.Toast

/**
 * Shows a short message of the video UI (the text of any value) as a toast.
 */
object ToastUtils {
    fun show(context: Context, message: Any?) {
        Toast.makeText(context, message.toString(), Toast.LENGTH_SHORT).show()
    }
}
