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

class LeadformCheckboxViewModel(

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
        // True only when m()?.a() gives a key and errorMessages holds a non-empty message for it.
        // A null key or an empty message means no error.
        val errorMessageForField = nativeAdModel.m()?.a()?.let { errorMessages[it]?.isNotEmpty() } == true

        // RoundedCornerShape(Float) takes pixels, so the value is converted. For example, f() =
        // 4.7 becomes 4dp, which is 8px at density 2.
        val size = with(LocalDensity.current) { nativeAdModel.f().toInt().dp.toPx() }

        // The error color is used only when an error exists and l()?.a() is non-null. Otherwise
        // d() is used.
        val validationError = if (errorMessageForField) nativeAdModel.l()?.a() else null
        val color = (validationError ?: nativeAdModel.d())

        val isChecked = isChecked(checkboxState)
        Checkbox(
            checked = isChecked,
            onCheckedChange = {
                leadformState.setBoolean(fieldName, it)
            },
            modifier = modifier
                .padding(
                    start = nativeAdModel.g().b().dp,
                    top = nativeAdModel.g().d().dp,
                    end = nativeAdModel.g().c().dp,
                    bottom = nativeAdModel.g().a().dp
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
        primaryColor(color),
        primaryColor(color)
    )

}
