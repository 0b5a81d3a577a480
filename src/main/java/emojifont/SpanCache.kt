package emojifont

import androidx.compose.ui.text.AnnotatedString as d_2
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.LinkAnnotation as l_2
import androidx.compose.ui.text.UrlAnnotation as b0_2
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import java.util.WeakHashMap

@OptIn(ExperimentalTextApi::class)
class SpanCache {

    /**
     * Weak keys let a span be dropped once its key is no longer referenced elsewhere.
     */
    private val clickSpans = WeakHashMap<b0_2, URLSpan>()
    private val urlSpans = WeakHashMap<d_2.Range<l_2.Url>, URLSpan>()
    private val annotationSpans = WeakHashMap<d_2.Range<l_2>, LinkSpan>()

    /**
     * Returns the same span instance for an equal key while that key is still reachable.
     */
    fun getClickSpan(linkRange: d_2.Range<l_2>): ClickableSpan {
        return annotationSpans.getOrPut(linkRange) { LinkSpan(linkRange.item) }
    }

    fun getUrlSpan(urlRange: d_2.Range<l_2.Url>): URLSpan {
        return urlSpans.getOrPut(urlRange)  { URLSpan(urlRange.item.url) }
    }

    fun getAnnotationSpan(urlAnnotation: b0_2): URLSpan {
        return clickSpans.getOrPut(urlAnnotation) { URLSpan(urlAnnotation.url) }
    }
}
