/*
 * A toolbar that shows its title in its own tvTitle view, passing null to the built-in title so
 * only the custom view displays text.
 */
package com.pritefen.toolbar

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible

class Toolbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : androidx.appcompat.widget.Toolbar(context, attrs) {

    override fun setTitle(title: CharSequence?) {
        super.setTitle(null)
        findViewById<AppCompatTextView>(R.id.tvTitle).apply {
            text = title
            isVisible = true
        }
    }
}
