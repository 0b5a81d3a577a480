/*
 * Kinds of leadform field, each choosing which check the validator applies.
 */
package leadform2

internal enum class FieldType {
    CHECKBOX,
    INPUT,
    SUBMIT,
}
