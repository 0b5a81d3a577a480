/*
 * Text view that draws a horizontal rule on each side of its text in a themed color. The color is
 * read once from styled attributes at construction. onDraw lets TextView draw the text first, then
 * reuses the same paint to draw the rules around the view's horizontal center.
 */
package be.pellatix.advertising.banner.base.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.ColorInt
import be.pellatix.advertising.banner.base.R
import app.ads.DimensionConverterDefaults as DefaultDpPixelConverter
import app.ads.DimensionConverter as DpPixelConverter

/**
 * The [SectionTextView] draws a horizontal line on each side of its text, acting as a separator.
 */
internal class SectionTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
    private val dpPixelConverter: DpPixelConverter = DefaultDpPixelConverter
) : TextView(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * The color of the lines shown next to the section text.
     */
    @ColorInt
    private val sectionLineColor: Int

    init {
        val typedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.SectionTextView, 0, 0)
        try {
            // When the theme does not set the attribute, the literal second argument is used as
            // the color.
            sectionLineColor =
                typedArray.getColor(R.styleable.SectionTextView_sectionLineColor, 99)
        } finally {
            // Styled attribute arrays must be recycled once read, so this runs even when reading
            // fails.
            typedArray.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val currentColor = paint.color
        // Worked example: height 100, paddingTop 10, paddingBottom 20 gives (100+10-20)/2 = 45,
        // the top edge of both rules, each 1 dp thick.
        val linePartHeight = (height + paddingTop - paddingBottom) / 2
        val rightLinePartWidth = width
        val lineBottom = linePartHeight + dpPixelConverter.toPx(context, 1)
        val textBoxWidth = width / 2
        // Half the measured text width: 80 px of text gives 40.
        val textWidth = paint.measureText(text.toString()).toInt() / 2
        val textPadding = dpPixelConverter.toPx(context, 10)

        paint.color = sectionLineColor

        // With width 300 (center 150), half-text 40 and padding 30 px, the left rule ends at 80.
        canvas.drawRect(
            0f,
            linePartHeight.toFloat(),
            (textBoxWidth - textWidth - textPadding).toFloat(),
            lineBottom.toFloat(),
            paint
        )
        canvas.drawRect(
            (textBoxWidth + textWidth + textPadding).toFloat(),
            linePartHeight.toFloat(),
            rightLinePartWidth.toFloat(),
            lineBottom.toFloat(),
            paint
        )

        // The paint is shared with text drawing, so its color is restored.
        paint.color = currentColor
    }
}
