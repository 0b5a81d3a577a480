/*
 * Picks the content of a full-size error screen from an ErrorType. Each of the three kinds maps to
 * an image, a title, a description and an optional retry button, all drawn by ErrorScreenTemplate.
 * The caller's modifier and tap handler are passed through.
 */
package ui.error

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.R

@Composable
fun ErrorScreen(
    modifier: Modifier = Modifier,
    onButtonTap: () -> Unit,
    errorType: ErrorType
) {
    // NetworkError and GenericError both wire the retry button to onButtonTap. NoDataError gets no
    // button, because its screen drops the handler.
    when (errorType) {
        is ErrorType.NetworkError -> NoInternetErrorScreen(modifier, onButtonTap)
        is ErrorType.GenericError -> CommonErrorScreen(modifier, onButtonTap)
        is ErrorType.NoDataError -> NoDataErrorScreen(modifier, onButtonTap)
        else -> CommonErrorScreen(modifier, onButtonTap)
    }
}

@Composable
private fun CommonErrorScreen(
    modifier: Modifier,
    onButtonTap: () -> Unit,
) {
    ErrorScreenTemplate(
        modifier = modifier,
        imageRes = R.drawable.ic_warning,
        titleRes = R.string.common_error_title,
        descriptionRes = R.string.common_error_description,
        buttonTextRes = R.string.button_text_retry,
        onButtonTap = onButtonTap
    )
}

@Composable
private fun NoDataErrorScreen(
    modifier: Modifier,
    onButtonTap: () -> Unit
) {
    // Passing null for both the button text and the handler makes the template skip the button, so
    // onButtonTap is never called from this screen.
    ErrorScreenTemplate(
        modifier = modifier,
        imageRes = R.drawable.ic_no_data,
        titleRes = R.string.no_data_error_title,
        descriptionRes = R.string.no_data_error_description,
        buttonTextRes = null,
        onButtonTap = null
    )
}

@Composable
private fun NoInternetErrorScreen(
    modifier: Modifier,
    onButtonTap: () -> Unit
) {
    ErrorScreenTemplate(
        modifier = modifier,
        imageRes = R.drawable.ic_no_internet,
        titleRes = R.string.no_internet_error_title,
        descriptionRes = R.string.no_internet_error_description,
        buttonTextRes = R.string.button_text_retry,
        onButtonTap = onButtonTap
    )
}
