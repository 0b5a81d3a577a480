/*
 * Result of the view model's form check; submit uploads only on VALID.
 */
package com.pritefen.bralavio

enum class FormValidation {
    VALID,
    INVALID
}
