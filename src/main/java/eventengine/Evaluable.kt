/*
 * Shared helpers for campaign event types: one turns a boolean check and a combining rule into a
 * step result, the other tests a three-way comparison against an operator.
 */
package eventengine

import eventengine.rule.ComparisonResult
import eventengine.rule.EvaluationResult
import eventengine.rule.Rule
import eventengine.rule.RuleOperator

internal interface Evaluable {
    fun evaluate(
        evaluation: Boolean, rule: Rule
    ): EvaluationResult {
        return when (rule) {
            // Under AND a false check gives FAST_FAIL, under OR it gives NEXT_FALSE; any other
            // rule fails fast.
            Rule.AND -> if (!evaluation) EvaluationResult.FAST_FAIL else EvaluationResult.NEXT_TRUE
            Rule.OR -> if (!evaluation) EvaluationResult.NEXT_FALSE else EvaluationResult.NEXT_TRUE
            else -> EvaluationResult.FAST_FAIL
        }
    }

    fun matches(result: ComparisonResult, rule: RuleOperator): Boolean =
        when (result) {
            ComparisonResult.EQUAL -> {
                rule == RuleOperator.EQUAL ||
                        rule == RuleOperator.EQUAL_OR_GREATER_THAN ||
                        rule == RuleOperator.EQUAL_OR_LOWER_THAN
            }
            // For example LOWER satisfies NOT_EQUAL, LOWER_THAN and EQUAL_OR_LOWER_THAN but not
            // EQUAL; unlisted results match nothing.
            ComparisonResult.LOWER -> rule == RuleOperator.NOT_EQUAL ||
                    rule == RuleOperator.LOWER_THAN ||
                    rule == RuleOperator.EQUAL_OR_LOWER_THAN
            ComparisonResult.GREATER -> rule == RuleOperator.NOT_EQUAL ||
                    rule == RuleOperator.GREATER_THAN ||
                    rule == RuleOperator.EQUAL_OR_GREATER_THAN
            else -> false
        }
}
