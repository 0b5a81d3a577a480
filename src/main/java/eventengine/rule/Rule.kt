package eventengine.rule

/**
 * How a condition's outcome combines with the next one.
 */
enum class Rule {
    AND,
    OR
}
