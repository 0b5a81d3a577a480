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

class LeadformInputViewModel(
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
        // Converted to pixels for RoundedCornerShape(Float). For example, f() = 8.9 becomes 8dp,
        // which is 24px at density 3.
        val size = with(LocalDensity.current) { nativeAdModel.f().toInt().dp.toPx() }

        // True only when r()?.a() gives a key and errorMessages holds a non-empty message for it.
        val errorMessageExists = nativeAdModel.r()?.a()?.let { errorMessages[it]?.isNotEmpty() } == true

        // Each color falls back on its own. If o() is present but a() is null, the border still
        // uses d().
        val borderColorOfInput = (if (errorMessageExists) nativeAdModel.o()?.a() else null) ?: nativeAdModel.d()
        val textColorOfPlaceholder = (if (errorMessageExists) nativeAdModel.o()?.b() else null) ?: nativeAdModel.q()

        // retourneert correct keyboardOptions gebaseerd op het invoertype
        val keyboardOptions = when (nativeAdModel.m()) {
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
        // maxLines to the same n() keeps the field at a fixed height of n lines.
        TextField(
            value = readValue(textFieldState),
            onValueChange = {
                leadformState.setString(fieldName, it)
                        },

            modifier = modifier
                .padding(
                    start = nativeAdModel.g().b().dp,
                    top = nativeAdModel.g().d().dp,
                    end = nativeAdModel.g().c().dp,
                    bottom = nativeAdModel.g().a().dp
                )
                .border(nativeAdModel.e().dp, primaryColor(borderColorOfInput), RoundedCornerShape(size))
                .clip(RoundedCornerShape(size))
                .padding(
                    start = nativeAdModel.l().b().dp,
                    top = nativeAdModel.l().d().dp,
                    end = nativeAdModel.l().c().dp,
                    bottom = nativeAdModel.l().a().dp
                )
                .testTag(testTag),
            maxLines = nativeAdModel.n(),
            minLines = nativeAdModel.n(),
            colors = TextFieldDefaults.colors(
                focusedTextColor = primaryColor(textColorOfPlaceholder),
                unfocusedTextColor = primaryColor(textColorOfPlaceholder),
                focusedSupportingTextColor = primaryColor(textColorOfPlaceholder),
                unfocusedSupportingTextColor = primaryColor(textColorOfPlaceholder),
                focusedLabelColor = primaryColor(textColorOfPlaceholder),
                unfocusedLabelColor = primaryColor(textColorOfPlaceholder),
                focusedPlaceholderColor = primaryColor(textColorOfPlaceholder),
                unfocusedPlaceholderColor = primaryColor(textColorOfPlaceholder),
                focusedContainerColor = primaryColor(nativeAdModel.j()),
                unfocusedContainerColor = primaryColor(nativeAdModel.j()),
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
