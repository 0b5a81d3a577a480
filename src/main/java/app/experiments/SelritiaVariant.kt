package app.experiments

/**
 * BASELINE is the result whenever AB_TEST_SELRITIA is not exactly "A".
 */
enum class SelritiaVariant {
    BASELINE,
    VARIANT
}
