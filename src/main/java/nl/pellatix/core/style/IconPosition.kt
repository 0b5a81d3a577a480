package nl.pellatix.core.style

/** Where a followable's icon stands beside its text; the constants are named as in the style JSON. */
enum class IconPosition { left, right }
