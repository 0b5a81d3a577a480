package app.promobanner

import androidx.annotation.ColorRes

// Theme configuration

internal data class PromoBannerTheme(
    @ColorRes val accentColor: Int,
    @ColorRes val buttonBgColor: Int,
    @ColorRes val clickableTextColor: Int,
    val isRegion: Boolean
)
