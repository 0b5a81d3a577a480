package eventengine.rule

/**
 * How a value is compared with the condition's value.
 */
enum class RuleOperator {
    EQUAL,
    NOT_EQUAL,
    LOWER_THAN,
    GREATER_THAN,
    EQUAL_OR_LOWER_THAN,
    EQUAL_OR_GREATER_THAN
}
