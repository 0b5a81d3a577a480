package nativead.config

import androidx.compose.runtime.mutableIntStateOf

/** The page that a native ad's carousel shows, kept while the ad's view lives. */
class CarouselState {
    val currentPage = mutableIntStateOf(0)
}
