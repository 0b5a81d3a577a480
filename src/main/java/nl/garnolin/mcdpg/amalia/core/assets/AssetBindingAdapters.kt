/*
 * Extension functions that put a font resource id or a string key onto a TextView, with
 * data-binding adapters that expose them as the font and text layout attributes.
 */
package nl.garnolin.mcdpg.amalia.core.assets

import android.widget.TextView
import androidx.databinding.BindingAdapter

fun TextView.setMcdpgFont(font: Int) {
    typeface = MCDPGAssetManager.getTypeFace(font)
}

@BindingAdapter("font")
fun TextView.setMcdpgFontBinding(font: Int) {
    setMcdpgFont(font)
}

fun TextView.setMcdpgText(key: String) {
    text = MCDPGStringsManager.getString(key)
}

/**
 * String overload of the same function name, bound to the text attribute; it sets the text, not
 * the typeface.
 */
@BindingAdapter("text")
fun TextView.setMcdpgFontBinding(key: String) {
    setMcdpgText(key)
}
