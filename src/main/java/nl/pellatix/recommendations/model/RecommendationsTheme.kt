package nl.pellatix.recommendations.model

/** Which half of each ColorStyle the recommendations widget shows; AUTOMATIC follows the system's night mode. */
enum class RecommendationsTheme { AUTOMATIC, LIGHT, DARK }
