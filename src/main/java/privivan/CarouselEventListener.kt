package privivan

/**
 * Hears the page that the reader moves a native ad's carousel to.
 */
interface CarouselEventListener {
    fun onIndexChanged(index: Int)
}
