/*
 * Shows the validation error for a single lead-form field, using the field's label style. It looks
 * up the field's name in the validator's error messages and formats any match through
 * formatLabelValue. If the field has no entry, nothing is composed.
 */
package ad.banner.viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import be.pellatix.advertising.banner.privivan.model.NativeAdModel
import leadform2.FontHelper
import leadform2.LeadformValidator
import leadform2.formatLabelValue

internal data class ValidationLabelViewModel(
    private val nativeAdModel: NativeAdModel.ValidationLabel,
    private val fieldValidator: LeadformValidator,
    private val alignment: TextAlign = TextAlign.Start,
    private val fontHelper: FontHelper = FontHelper,
) : NativeAdViewModel() {
    @Composable
    override fun ComposedView(modifier: Modifier) {
        // Remembered without keys, so the errorMessages reference is taken once and kept across
        // recompositions. Each recomposition repeats the lookup against that same reference.
        val fieldError = remember { fieldValidator.errorMessages }
        // When the map has no entry for this field name, let is skipped and nothing is emitted.
        fieldError[nativeAdModel.fieldName]?.let { error ->
            val textViewModel =
                TextViewModel(
                    nativeAdModel = nativeAdModel,
                    text = nativeAdModel.formatLabelValue(error),
                    alignment = alignment,
                    fontHelper = fontHelper,
                )
            textViewModel.ComposedView(modifier)
        }
    }
}
