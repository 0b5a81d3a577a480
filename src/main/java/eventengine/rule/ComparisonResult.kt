package eventengine.rule

/**
 * A value compared with the condition's value; values of different kinds don't compare.
 */
enum class ComparisonResult {
    EQUAL,
    LOWER,
    GREATER,
    INCOMPARABLE
}
