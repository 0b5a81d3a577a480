/*
 * Resolves a theme attribute into a new TypedValue and ignores whether resolution succeeded, so on
 * failure callers read its untouched default fields.
 */
package app.adview

import android.content.res.Resources
import android.util.TypedValue

public fun Resources.Theme.resolveThemeAttributeOrDefault(resId: Int,
                                                   resolveRefs : Boolean = true) : TypedValue {
    val attrValue = TypedValue()
    resolveAttribute(resId, attrValue, resolveRefs)
    return attrValue
}
