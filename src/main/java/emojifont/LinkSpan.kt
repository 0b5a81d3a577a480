package emojifont

import android.text.style.ClickableSpan
import android.view.View
import androidx.compose.ui.text.LinkAnnotation

/**
 * A clickable span for a link annotation: a click is handed to the link's interaction listener.
 */
class LinkSpan(private val link: LinkAnnotation) : ClickableSpan() {
    override fun onClick(widget: View) {
        link.linkInteractionListener?.onClick(link)
    }
}
