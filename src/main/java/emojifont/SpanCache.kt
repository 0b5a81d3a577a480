package emojifont

import a1.b0_2
import a1.d_2
import a1.l_2
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import java.util.WeakHashMap

class SpanCache {

    /**
     * Weak keys let a span be dropped once its key is no longer referenced elsewhere.
     */
    private val clickSpans = WeakHashMap<b0_2, URLSpan>()
    private val urlSpans = WeakHashMap<d_2.c_2<l_2.b_2>, URLSpan>()
    private val annotationSpans = WeakHashMap<d_2.c_2<l_2>, LinkSpan>()

    /**
     * Returns the same span instance for an equal key while that key is still reachable.
     */
    fun getClickSpan(linkRange: d_2.c_2<l_2>): ClickableSpan {
        return annotationSpans.getOrPut(linkRange) { LinkSpan(linkRange.e()) }
    }

    fun getUrlSpan(urlRange: d_2.c_2<l_2.b_2>): URLSpan {
        return urlSpans.getOrPut(urlRange)  { URLSpan(urlRange.e().c()) }
    }

    fun getAnnotationSpan(urlAnnotation: b0_2): URLSpan {
        return clickSpans.getOrPut(urlAnnotation) { URLSpan(urlAnnotation.a()) }
    }
}
