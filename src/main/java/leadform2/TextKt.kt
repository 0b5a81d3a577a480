package leadform2

import android.text.Spannable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import be.pellatix.advertising.banner.privivan.model.NativeAdModel

/**
 * Formats the given [value] according to the label's format pattern, uppercased if needed.
 *
 * @param value The string representation of the value used to format the label
 */
fun NativeAdModel.AbstractLabel.formatLabelValue(value: String): String {
    // Only the value is uppercased, never the pattern text.
    val formatted = if (uppercase) {
        value.uppercase()
    } else {
        value
    }
    // Uses the default locale. For example, format "%s km" with value "5" gives "5 km".
    return String.format(format, formatted)
}

/**
 * Transforms this [android.text.Spannable] into an [AnnotatedString]
 *
 * @param primaryColor The primary color passed to the span copiers.
 */
fun Spannable.toAnnotatedString(primaryColor: Color): AnnotatedString {
    // The plain text is copied unchanged, so span offsets from this Spannable stay valid in the
    // builder.
    val builder = AnnotatedString.Builder(this.toString())
    val copierContext = CopierContext(primaryColor = primaryColor)

    // Only span classes listed by SpanCopier are copied. Spans of any other class
    // are left out.
    for (type in SpanCopier.values()) {
        getSpans(0, this.length, type.spanClass).forEach { span ->
            val start = getSpanStart(span)
            val end = getSpanEnd(span)
            type.copySpan(span, start, end, builder, copierContext)
        }
    }

    return builder.toAnnotatedString()
}
