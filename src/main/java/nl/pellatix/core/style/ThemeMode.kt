package nl.pellatix.core.style

/** Which half of each ColorStyle a widget shows: light, dark, or the one the system's night mode asks for. */
enum class ThemeMode { AUTOMATIC, LIGHT, DARK }
