/*
 * Reuses Android span objects for Compose link annotations, so equal annotation keys map to one
 * span instance across calls. Each kind of key has its own map, filled lazily through getOrPut.
 */
package emojifont

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.UrlAnnotation
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import java.util.WeakHashMap

@OptIn(ExperimentalTextApi::class)
class SpanCache {

    /**
     * Weak keys let an entry drop out once its key is no longer strongly referenced elsewhere, and
     * lookups compare keys with equals.
     */
    private val clickSpans = WeakHashMap<UrlAnnotation, URLSpan>()
    private val urlSpans = WeakHashMap<AnnotatedString.Range<LinkAnnotation.Url>, URLSpan>()
    private val annotationSpans = WeakHashMap<AnnotatedString.Range<LinkAnnotation>, LinkSpan>()

    fun getClickSpan(linkRange: AnnotatedString.Range<LinkAnnotation>): ClickableSpan {
        return annotationSpans.getOrPut(linkRange) { LinkSpan(linkRange.item) }
    }

    fun getUrlSpan(urlRange: AnnotatedString.Range<LinkAnnotation.Url>): URLSpan {
        return urlSpans.getOrPut(urlRange)  { URLSpan(urlRange.item.url) }
    }

    fun getAnnotationSpan(urlAnnotation: UrlAnnotation): URLSpan {
        return clickSpans.getOrPut(urlAnnotation) { URLSpan(urlAnnotation.url) }
    }
}
