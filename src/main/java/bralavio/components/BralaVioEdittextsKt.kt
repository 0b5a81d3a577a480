/*
 * Stateless Compose input fields for a form (name, email, location, phone, description) plus a
 * button that opens a media picker. Each field shows the value the caller passes in and forwards
 * every edit through onValueChange, so the caller owns the state and must feed the new text back
 * for it to appear. The single-line fields build their label from a field name plus a helper
 * suffix chosen by isError. All fields share one color scheme from getEditTextColorsScheme, and
 * the picker hands its result back to the caller as a list of Uris.
 */
package bralavio.components

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import button.ReportNewsButton
import button.ReportNewsButtonType
import app.ixrerix.PickMediaContract
import theme.accentColor

@Composable
fun NameComponent(name: String, isError: Boolean, onValueChange: (String) -> Unit) {
    // The controller can be null when no software keyboard is available, which is why the keyboard
    // actions call hide through a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    // isError only swaps the suffix: true gives the at-least-3-characters text and false the
    // not-required text. The label then reads the field name, a space and that suffix, and the
    // caller decides when the input counts as an error.
    val helperText = if (isError) stringResource(R.string.requires_at_least_3_characters) else stringResource(R.string.not_required)
    // Pressing Next hides the keyboard instead of moving focus to the following field.
    TextField(
        modifier = Modifier.fillMaxWidth(),
        value = name,
        onValueChange = { onValueChange(it) },
        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
        keyboardActions = KeyboardActions(onNext = { keyboardController?.hide() }),
        singleLine = true,
        label = { Text(text = "${stringResource(R.string.name)} $helperText") },
        colors = getEditTextColorsScheme()
    )
}

@Composable
fun EmailComponent(
    email: String,
    isError: Boolean,
    onValueChange: (String) -> Unit
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // Same helper-text rule as the name field; the email keyboard type only changes the on-screen
    // keyboard and does not check the text.
    val helperText = if (isError) stringResource(R.string.requires_at_least_3_characters) else stringResource(R.string.not_required)
    TextField(
        modifier = Modifier.fillMaxWidth(),
        value = email,
        onValueChange = { onValueChange(it) },
        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
        keyboardActions = KeyboardActions(onNext = { keyboardController?.hide() }),
        singleLine = true,
        label = { Text(text = "${stringResource(R.string.email)} $helperText") },
        colors = getEditTextColorsScheme()
    )
}

@Composable
fun LocationComponent(
    location: String,
    isError: Boolean,
    onValueChange: (String) -> Unit
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val helperText = if (isError) stringResource(R.string.requires_at_least_3_characters) else stringResource(R.string.not_required)
    TextField(
        modifier = Modifier.fillMaxWidth(),
        value = location,
        onValueChange = { onValueChange(it) },
        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
        keyboardActions = KeyboardActions(onNext = { keyboardController?.hide() }),
        singleLine = true,
        label = { Text(text = "${stringResource(R.string.location)} $helperText") },
        colors = getEditTextColorsScheme()
    )
}

@Composable
fun PhoneNumberComponent(
    phone: String,
    isError: Boolean,
    onValueChange: (String) -> Unit
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val helperText = if (isError) stringResource(R.string.requires_at_least_3_characters) else stringResource(R.string.not_required)
    // Phone is the last field in the sequence, so it uses Done rather than Next. onDone only fires
    // because imeAction is Done, and it hides the keyboard.
    TextField(
        modifier = Modifier.fillMaxWidth(),
        value = phone,
        onValueChange = { onValueChange(it) },
        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
        singleLine = true,
        label = { Text(text = "${stringResource(R.string.phone_number)} $helperText") },
        colors = getEditTextColorsScheme()
    )
}

@Composable
fun ContentComponent(description: String, onValueChange: (String) -> Unit) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // Unlike the other fields, this one is not single line and has no helper suffix; the fixed
    // 150dp height leaves room for several lines of description.
    TextField(
        value = description,
        onValueChange = { onValueChange(it) },
        modifier = Modifier
            .height(150.dp)
            .fillMaxWidth(),
        label = { Text(text = stringResource(R.string.description)) },
        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
        keyboardActions = KeyboardActions(onNext = { keyboardController?.hide() }),
        colors = getEditTextColorsScheme()
    )
}

@Composable
fun ChoosePhotoComponent(onAddMediaPressed: () -> Unit, onImagesSelected: (List<Uri>) -> Unit) {
    // The launcher must be registered during composition, and remember keeps the same registration
    // across recompositions. Its callback passes the chosen Uri list straight to onImagesSelected.
    val launcher =
        rememberLauncherForActivityResult(
            contract = PickMediaContract(),
            onResult = { selectedList -> onImagesSelected(selectedList) }
        )
    ReportNewsButton(
        title = stringResource(R.string.add_media),
        bralaVioButtonType = ReportNewsButtonType.SECONDARY,
        additionalSymbolIsPainter = true,
        onClick = {
            onAddMediaPressed()
            launcher.launch("image/*")
        }
    )
}

/**
 * Marked Composable because it reads MaterialTheme colors and a color resource, which are only
 * available during composition. The accent color marks the cursor, the focused label and the
 * focused underline, while the unfocused underline uses the view background color.
 */
@Composable
private fun getEditTextColorsScheme(): TextFieldColors {
    return TextFieldDefaults.textFieldColors(
        cursorColor = MaterialTheme.colors.accentColor,
        focusedLabelColor = MaterialTheme.colors.accentColor,
        unfocusedIndicatorColor = colorResource(R.color.viewBackground),
        focusedIndicatorColor = MaterialTheme.colors.accentColor
    )
}
