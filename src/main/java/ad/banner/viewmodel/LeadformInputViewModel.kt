package ad.banner.viewmodel

import be.pellatix.advertising.banner.leadform.InputType
import be.pellatix.advertising.banner.privivan.model.NativeAdModel
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import leadform.LeadformState
import leadform2.LeadformValidator

internal class LeadformInputViewModel(
    private val nativeAdModel: NativeAdModel.LeadformInput,
    private val leadformState: LeadformState,
    private val fieldValidator: LeadformValidator,
    private var placeholder: String,
    private val fieldName: String,
    private val testTag: String
): NativeAdViewModel() {

    @Composable
    override fun ComposedView(
        modifier: Modifier
    ) {
        // The text lives in leadformState under fieldName, and every edit goes through setString.
        // The field shows whatever that state holds.
        val textFieldState: MutableState<String> = remember { leadformState.stringState(fieldName) }

        val errorMessages: SnapshotStateMap<String, String> = remember { fieldValidator.errorMessages }
        // Converted to pixels for RoundedCornerShape(Float). For example, a radius of 8.9 becomes 8dp,
        // which is 24px at density 3.
        val size = with(LocalDensity.current) { nativeAdModel.cornerRadius.toInt().dp.toPx() }

        // True only when the validation gives an id and errorMessages holds a non-empty message for it.
        val errorMessageExists = nativeAdModel.validation?.id?.let { errorMessages[it]?.isNotEmpty() } == true

        // Each color falls back on its own. If errorColors is present but its border is null, the
        // border still uses borderColor.
        val borderColorOfInput = (if (errorMessageExists) nativeAdModel.errorColors?.border else null) ?: nativeAdModel.borderColor
        val textColorOfPlaceholder = (if (errorMessageExists) nativeAdModel.errorColors?.text else null) ?: nativeAdModel.textColor

        // retourneert correct keyboardOptions gebaseerd op het invoertype
        val keyboardOptions = when (nativeAdModel.inputType) {
            // This when is used as a value and has no else, so it must cover every InputType.
            // Every branch then gets ImeAction.Next through the copy below.
            InputType.EMAIL -> {
                KeyboardOptions(
                    keyboardType = KeyboardType.Email
                )
            }

            InputType.TEXT -> {

                KeyboardOptions(
                    keyboardType = KeyboardType.Text
                )
            }

            InputType.AGE -> {

                KeyboardOptions(
                    keyboardType = KeyboardType.Number
                )
            }

            InputType.NAME -> {

                KeyboardOptions(
                    keyboardType = KeyboardType.Text
                )
            }

            InputType.PHONE -> {

                KeyboardOptions(
                    keyboardType = KeyboardType.Phone
                )
            }
        }.copy(
            imeAction = ImeAction.Next
        )

        // Modifier order matters here. The first padding sits outside the border, and the second
        // sits inside the clipped shape, between the border and the text. Setting minLines and
        // maxLines to the same lines keeps the field at a fixed height of n lines.
        TextField(
            value = readValue(textFieldState),
            onValueChange = {
                leadformState.setString(fieldName, it)
                        },

            modifier = modifier
                .padding(
                    start = nativeAdModel.margin.start.dp,
                    top = nativeAdModel.margin.top.dp,
                    end = nativeAdModel.margin.end.dp,
                    bottom = nativeAdModel.margin.bottom.dp
                )
                .border(nativeAdModel.borderWidth.dp, buildColor(borderColorOfInput), RoundedCornerShape(size))
                .clip(RoundedCornerShape(size))
                .padding(
                    start = nativeAdModel.padding.start.dp,
                    top = nativeAdModel.padding.top.dp,
                    end = nativeAdModel.padding.end.dp,
                    bottom = nativeAdModel.padding.bottom.dp
                )
                .testTag(testTag),
            maxLines = nativeAdModel.lines,
            minLines = nativeAdModel.lines,
            colors = TextFieldDefaults.colors(
                focusedTextColor = buildColor(textColorOfPlaceholder),
                unfocusedTextColor = buildColor(textColorOfPlaceholder),
                focusedSupportingTextColor = buildColor(textColorOfPlaceholder),
                unfocusedSupportingTextColor = buildColor(textColorOfPlaceholder),
                focusedLabelColor = buildColor(textColorOfPlaceholder),
                unfocusedLabelColor = buildColor(textColorOfPlaceholder),
                focusedPlaceholderColor = buildColor(textColorOfPlaceholder),
                unfocusedPlaceholderColor = buildColor(textColorOfPlaceholder),
                focusedContainerColor = buildColor(nativeAdModel.backgroundColor),
                unfocusedContainerColor = buildColor(nativeAdModel.backgroundColor),
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            ),
            keyboardOptions = keyboardOptions,
            placeholder = @Composable {
                // TextField shows the placeholder only while the value is empty.
                Text(
                    placeholder
                )
            }

        )

    }

    /**
     * @param textFieldState mutable string dat de waarde bevat.
     * @return tekstwaarde voor de invoer
     */
    private fun readValue(textFieldState: MutableState<String>): String = textFieldState.value

}
