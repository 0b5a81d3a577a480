package be.pellatix.advertising.userprofile.base.annotation

/**
 * Groups of documented code. These mostly fall into the following categories:
 * - Constructor
 * - Class name
 * - Method name
 * - Method parameter(s)
 * - Enum constant
 * - Field name
 */
enum class DocumentedCode {
    /**
     * Constants follow the categories listed above, in the same order.
     */
    CONSTRUCTOR,
    CLASS_NAME,
    METHOD_NAME,
    METHOD_PARAMETERS,
    ENUM_CONSTANTS,
    FIELD_NAME
}
