package com.pellatix.temptationsdk.viewEngine.model

import android.graphics.Typeface

/**
 * Names are matched by FontStyle.valueOf in Font, so renaming breaks style parsing.
 */
enum class FontStyle(val style: Int) {
    italic(Typeface.ITALIC),
    bold_italic(Typeface.BOLD_ITALIC),
    normal(Typeface.NORMAL),
    bold(Typeface.BOLD)
}
