package app.soltetro

/**
 * SolteTro's when needs a branch for each constant to draw it.
 */
enum class PillType {
    SECTION
}
