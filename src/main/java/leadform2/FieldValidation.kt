/*
 * A field's validation rule: which form state to read, how to check it, and what messages to
 * report.
 */
package leadform2

internal data class FieldValidation(
    val fieldName: String,
    val type: FieldType,
    val id: String,
    val regex: String? = null,
    val required: Boolean? = null,
    val messageRequired: String? = null,
    val messageValidation: String? = null,
)
