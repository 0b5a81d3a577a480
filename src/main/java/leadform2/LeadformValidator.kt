/*
 * Collects validation rules for leadform checkboxes, inputs and a submit control, then checks the
 * form values held in LeadformState against them. Rules are registered through the add methods,
 * keyed by validation id. validate refills errorMessages from scratch, and validateSubmit may add
 * a submit error on top of that result. Both return true only when no error message is stored.
 */
package leadform2

import androidx.compose.runtime.mutableStateMapOf
import be.pellatix.advertising.banner.privivan.model.NativeAdModel
import leadform.LeadformState

class LeadformValidator(private val leadformState: LeadformState) {

    /**
     * Observable map from validation id to message, so readers in Compose update when errors
     * change. A rule without a message stores an empty string.
     */
    val errorMessages = mutableStateMapOf<String, String>()

    private val fieldValidations = mutableMapOf<String, FieldValidation>()

    fun clearErrors() {
        errorMessages.clear()
    }

    fun addCheckbox(model: NativeAdModel.LeadformCheckbox) {
        model.validation?.let {
            // Fields without a validation block are not tracked, and a later rule with the same id
            // replaces the earlier one.
            fieldValidations[it.id] = FieldValidation(
                fieldName = model.name,
                type = FieldType.CHECKBOX,
                id = it.id,
                required = it.required,
                messageRequired = it.messageRequired
            )
        }
    }

    fun addInput(model: NativeAdModel.LeadformInput) {
        model.validation?.let {
            fieldValidations[it.id] = FieldValidation(
                fieldName = model.name,
                type = FieldType.INPUT,
                id = it.id,
                regex = it.regex,
                required = it.required,
                messageRequired = it.messageRequired,
                messageValidation = it.messageValidation,
            )
        }
    }

    fun addSubmit(model: NativeAdModel.LeadformSubmit) {
        model.validation?.let {
            fieldValidations[it.id] = FieldValidation(
                fieldName = "NONE", // submit has no field
                type = FieldType.SUBMIT,
                id = it.id,
                required = true,
                messageValidation = it.messageValidation,
            )
        }
    }

    fun validate(): Boolean {
        // Starts fresh, so errors from fields that are now valid, or from validateSubmit, do not
        // linger.
        errorMessages.clear()

        for ((id, validation) in fieldValidations) {
            when (validation.type) {
                FieldType.CHECKBOX -> {
                    val value = leadformState.booleanState(fieldName = validation.fieldName).value
                    if (validation.required == true && !value) {
                        errorMessages[id] = validation.messageRequired ?: ""
                    }
                }

                FieldType.INPUT -> {
                    val value = leadformState.stringState(fieldName = validation.fieldName).value
                    val regex = validation.regex

                    // A blank required input reports messageRequired and skips the regex.
                    // Otherwise the whole value must match, so with "[0-9]+" both "12a" and an
                    // empty optional value report messageValidation.
                    if (validation.required == true && value.isBlank()) {
                        errorMessages[id] = validation.messageRequired ?: ""
                    } else if (regex != null && !Regex(regex).matches(value)) {
                        errorMessages[id] = validation.messageValidation ?: ""
                    }
                }

                FieldType.SUBMIT -> {
                    // no OP
                }
            }
        }

        return errorMessages.isEmpty()
    }

    fun validateSubmit(): Boolean {
        // Only the first registered submit rule is considered, and with none registered nothing is
        // added.
        val submitId = fieldValidations.entries
            .firstOrNull { it.value.type == FieldType.SUBMIT }
            ?.key

        submitId?.let {
            val value = leadformState.submitted.value
            // Errors from the last validate call are kept, so the result also reflects field
            // errors.
            if (value) {
                errorMessages[submitId] = fieldValidations[it]?.messageValidation ?: ""
            }
        }

        return errorMessages.isEmpty()
    }
}
