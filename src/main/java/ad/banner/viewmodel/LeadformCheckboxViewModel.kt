package ad.banner.viewmodel

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import be.pellatix.advertising.banner.privivan.model.Color
import be.pellatix.advertising.banner.privivan.model.NativeAdModel
import leadform.LeadformState
import leadform2.LeadformValidator

internal class LeadformCheckboxViewModel(

    private val nativeAdModel: NativeAdModel.LeadformCheckbox,
    private val leadformState: LeadformState,
    private val fieldValidator: LeadformValidator,
    private var checked: Boolean,
    private val fieldName: String,
    private val testTag: String

) : NativeAdViewModel() {

    @Composable
    override fun ComposedView(
        modifier: Modifier
    ) {
        // The checked value lives in leadformState under fieldName, and checked is only its
        // initial value. Changes are written back through setBoolean, so the box shows what
        // leadformState holds.
        val checkboxState = remember { leadformState.booleanState(fieldName, checked) }

        val errorMessages = remember { fieldValidator.errorMessages }
        // True only when the validation gives an id and errorMessages holds a non-empty message for it.
        // A null key or an empty message means no error.
        val errorMessageForField = nativeAdModel.validation?.id?.let { errorMessages[it]?.isNotEmpty() } == true

        // RoundedCornerShape(Float) takes pixels, so the value is converted. For example, a corner
        // radius of 4.7 becomes 4dp, which is 8px at density 2.
        val size = with(LocalDensity.current) { nativeAdModel.cornerRadius.toInt().dp.toPx() }

        // The error border color is used only when an error exists and it is set. Otherwise the
        // check box's own color is used.
        val validationError = if (errorMessageForField) nativeAdModel.errorColors?.border else null
        val color = (validationError ?: nativeAdModel.color)

        val isChecked = isChecked(checkboxState)
        Checkbox(
            checked = isChecked,
            onCheckedChange = {
                leadformState.setBoolean(fieldName, it)
            },
            modifier = modifier
                .padding(
                    start = nativeAdModel.margin.start.dp,
                    top = nativeAdModel.margin.top.dp,
                    end = nativeAdModel.margin.end.dp,
                    bottom = nativeAdModel.margin.bottom.dp
                )
                .clip(RoundedCornerShape(size))
                .testTag(testTag),
            colors = checkBoxColors(color)
        )
    }

    /**
     * @return boolean state
     */
    private fun isChecked(checkboxState: MutableState<Boolean>): Boolean {
        return checkboxState.value
    }

    /**
     * @return CheckboxColors met [color] voor aangevinkt en niet aangevinkt
     */
    @Composable
    private fun checkBoxColors(color: Color): CheckboxColors = CheckboxDefaults.colors(
        buildColor(color),
        buildColor(color)
    )

}
