package eventengine.rule

/**
 * The outcome of one condition: stop with a failure, or go on to the next condition with a true or
 * false result so far.
 */
enum class EvaluationResult {
    FAST_FAIL,
    NEXT_TRUE,
    NEXT_FALSE
}
