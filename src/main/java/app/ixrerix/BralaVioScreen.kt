/*
 * Builds a scrolling form screen: a top bar whose back action calls onCloseScreen, then a logo,
 * title and info text from resources, a card of inputs, and a privacy text. CardContent binds each
 * input to BralaVioViewModel both ways, reading a flow with collectAsState and writing edits
 * straight into that flow's value. Picked media goes to the view model with the CacheCleaner, and
 * the submit button hands the IxreRixSender to submit. Results return only as uiState, which
 * BralaVioDialogs shows and clears through resetState.
 */
package app.ixrerix

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.primaryTextColor
import app.ui.components.Button
import app.ui.components.ButtonVariant
import com.pritefen.R
import com.pritefen.bralavio.BralaVioViewModel
import bralavio.components.ChoosePhotoComponent
import bralavio.components.ContentComponent
import bralavio.components.EmailComponent
import bralavio.components.LocationComponent
import bralavio.components.NameComponent
import bralavio.components.PhoneNumberComponent
import bralavio.components.BralaVioDialogs
import bralavio.components.BralaVioImageGalleryComponent
import bralavio.components.BralaVioToolbar

/**
 * Holds no state of its own: every value shown comes from the view model and every edit goes back
 * to it, so input lasts only as long as the caller keeps the same view model instance.
 */
@Composable
fun CardContent(
    viewModel: BralaVioViewModel,
    ixreRixUploader: IxreRixSender,
    ixreRixFileManager: CacheCleaner,
    onCloseScreen: () -> Unit,
) {
    Card(modifier = Modifier.padding(4.dp), shape = RoundedCornerShape(0.dp), elevation = 4.dp) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // A controlled field: the shown text is whatever description holds, so the write in
            // onValueChange is what makes typing visible, and removing it would freeze the field.
            ContentComponent(
                description = viewModel.description.collectAsState().value,
                onValueChange = { viewModel.description.value = it })
            // Gets the mediaItems flow itself rather than a collected value, and reports deletions
            // by position, so the index refers to the order that flow holds.
            BralaVioImageGalleryComponent(
                selectedImagesFlow = viewModel.mediaItems,
                onImageDeleted = { index -> viewModel.removeMedia(index) }
            )
            // Pressing add only records the press through trackAddMediaPressed; chosen items reach
            // the view model later through addMedia, along with the CacheCleaner given to this
            // screen.
            ChoosePhotoComponent(
                onAddMediaPressed = {
                    viewModel.trackAddMediaPressed()
                },
                onImagesSelected = {
                    viewModel.addMedia(it, ixreRixFileManager)
                })
            // The error flag comes from isRequiredField with a plain string key; the four keys
            // here are literals, so renaming a field in the view model does not update them.
            NameComponent(
                name = viewModel.name.collectAsState().value,
                isError = viewModel.isRequiredField("name"),
                onValueChange = { viewModel.name.value = it }
            )
            EmailComponent(
                email = viewModel.email.collectAsState().value,
                isError = viewModel.isRequiredField("email"),
                onValueChange = { viewModel.email.value = it }
            )
            LocationComponent(
                location = viewModel.location.collectAsState().value,
                isError = viewModel.isRequiredField("location"),
                onValueChange = { viewModel.location.value = it }
            )
            PhoneNumberComponent(
                phone = viewModel.phone.collectAsState().value,
                isError = viewModel.isRequiredField("phone"),
                onValueChange = { viewModel.phone.value = it }
            )
            Button(
                text = stringResource(R.string.submit),
                variant = ButtonVariant.Primary,
                fullWidth = true,
            ) {
                // Submitting does not navigate or show anything here. Its outcome reaches the user
                // only through uiState, which BralaVioDialogs renders below.
                viewModel.submit(ixreRixUploader)
            }
            // Receives the current uiState on each recomposition, plus requiredFields and
            // onCloseScreen; the trailing lambda lets the dialogs call resetState, the only path
            // shown here for clearing a submit result.
            BralaVioDialogs(
                state = viewModel.uiState.collectAsState().value,
                requiredFields = viewModel.requiredFields,
                onCloseScreen = onCloseScreen
            ) {
                viewModel.resetState()
            }
        }
    }
}

/**
 * Only lays out the page; all form behavior is delegated to CardContent with the same view model,
 * sender, cleaner and close callback.
 */
@Composable
fun BralaVioScreen(
    onCloseScreen: () -> Unit,
    bralaVioViewModel: BralaVioViewModel,
    ixreRixUploader: IxreRixSender,
    ixreRixFileManager: CacheCleaner
) {
    // The Column scrolls as a whole, and padding(paddingValues) comes first so content starts
    // under the top bar; the card's inner Column must not add its own vertical scroll, since
    // Compose fails when two vertical scrolls nest with unbounded height.
    Scaffold(
        topBar = {
            BralaVioToolbar(
                onBackButtonPressed = onCloseScreen
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxSize()
                .padding(paddingValues)
                .padding(8.dp)
                .verticalScroll(rememberScrollState())
            ,
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.report_news_logo_vector),
                contentDescription = "report_news_logo_vector"
            )
            Text(
                text = stringResource(R.string.feedback_title_message),
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    color = MaterialTheme.colors.primaryTextColor
                )
            )
            Text(
                modifier = Modifier.padding(24.dp),
                text = stringResource(R.string.feedback_info_message),
                style = TextStyle(
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    color = MaterialTheme.colors.primaryTextColor
                )
            )
            CardContent(bralaVioViewModel, ixreRixUploader, ixreRixFileManager, onCloseScreen)
            // Full width with default start alignment, unlike the centered texts above, because
            // this TextStyle sets no textAlign.
            Text(
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxWidth(),
                text = stringResource(R.string.privacy_policy),
                style = TextStyle(
                    fontSize = 14.sp,
                    color = MaterialTheme.colors.primaryTextColor
                )
            )
        }
    }
}
