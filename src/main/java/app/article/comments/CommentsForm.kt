/*
 * Renders a comment section: a brand-coloured header with the comment count, an input field with a
 * submit button, and an optional description with a link that opens a code-of-conduct dialog.
 * CommentsForm holds the draft text and a "posting" flag in remembered state, and it hands the
 * text to the caller's postComment callback. Description fetches the conduct rules from the
 * analytics service the first time the link is tapped, then shows them in a dialog. The small
 * extension functions on MutableState are the only places that read and write these state objects.
 */
package app.article.comments

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.R
import kotlinx.coroutines.CancellationException
import network.api.ApiServiceFactory
import app.text.LinkText
import app.compose.brandColor
import theme.headerFont
import app.ui.components.Button
import app.ui.components.ButtonVariant
import app.ui.components.IconSize
import app.ui.components.IconType
import app.ui.components.TypeIcon

/**
 * Logged-out users see a disabled field and a login label, and both the field and the button call
 * navigateToLoginScreen; logged-in users can type and submit.
 */
@Composable
fun CommentsForm(
    modifier: Modifier = Modifier,
    loggedIn: Boolean,
    description: String?,
    commentCount: Int,
    postComment: (String) -> Unit,
    navigateToLoginScreen: () -> Unit
) {
    // Draft comment text, kept across recompositions and limited to 500 characters by the change
    // handler below.
    val commentText = remember { mutableStateOf("") }
    // Becomes true after a successful submit click, and nothing here sets it back to false, so the
    // form stays replaced by the notice while this state is remembered.
    val posting = remember { mutableStateOf(false) }
    val context = LocalContext.current

    Column(modifier = modifier) {
        Header(commentCount)
        Column(
            modifier = Modifier.background(colorResource(2131099705)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Once posting is set, the notice replaces the field, the button and the description
            // entirely.
            if (posting.readPosting()) {
                Text(
                    text = stringResource(R.string.comment_post_notification_already_posted),
                    modifier = Modifier.padding(20.dp),
                    style = TextStyle(color = colorResource(2131100849))
                )
            } else {
                TextField(commentText.readText(), loggedIn, onClickWhenDisabled = navigateToLoginScreen) {
                    // Comments are limited to 500 characters
                    if (it.length <= 500) {
                        commentText.writeText(it)
                    }
                }

                val label = if (loggedIn) stringResource(R.string.input_button_leave_comment) else stringResource(R.string.input_button_login_to_comment)
                Button(
                    modifier = Modifier.padding(start = 10.dp, top = 5.dp, end = 10.dp, bottom = 10.dp),
                    variant = ButtonVariant.Primary,
                    text = label,
                    fullWidth = true
                ) {
                    // The button label matches loggedIn, so the same click goes either to posting
                    // or to the login screen.
                    if (loggedIn) {
                        when {
                            // Blank means empty or whitespace only: "   " shows the toast and
                            // calls nothing.
                            commentText.readText().isBlank() -> Toast.makeText(context, context.getString(R.string.comment_post_notification_empty_comment), Toast.LENGTH_SHORT).show()
                            else -> {
                                postComment(commentText.readText())
                                // postComment is called before the flag flips, and the result of
                                // the post is not awaited, so the notice appears as soon as the
                                // call returns.
                                posting.writePosting(true)
                            }
                        }
                    } else {
                        navigateToLoginScreen()
                    }
                }

                // Shown only while not posting; it renders nothing for a null description.
                Description(description)
            }

        }
    }
}

/**
 * The description block and link appear only for a non-null description, while the dialog logic
 * depends only on conductOpen.
 */
@Composable
private fun Description(description: String?) {
    // Set by the link and cleared by the dialog or by a failed fetch.
    val conductOpen = remember { mutableStateOf(false) }
    // Cached rules: once a non-empty list is stored, later taps open the dialog without fetching
    // again.
    val conductRules = remember { mutableStateOf(listOf<String>()) }

    if (description != null) {
        Column(
            modifier = Modifier.padding(vertical = 5.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.comments_title_description),
                style = TextStyle(color = colorResource(2131100849), fontSize = 14.sp)
            )
            Text(
                text = description,
                style = TextStyle(color = colorResource(2131100849), fontSize = 14.sp, fontWeight = FontWeight.Bold)
            )
        }

        Divider(modifier = Modifier.padding(horizontal = 10.dp), color = Color.White, thickness = 1.dp)

        LinkText(
            modifier = Modifier.padding(10.dp),
            text = stringResource(R.string.project_details_read_guidelines),
            style = TextStyle(
                color = colorResource(2131100849),
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
            ),
            linkColor = colorResource(2131100077),
            onClick = { conductOpen.writeConductOpen(true) }
        )
    }

    // Two phases: with no rules cached, the fetch runs and nothing is drawn; with rules cached,
    // the dialog is drawn.
    if (conductOpen.readConductOpen()) {
        if (conductRules.readConductRules().isEmpty()) {
            // The constant key starts the coroutine when this branch enters composition and
            // cancels it if the branch leaves, for example when conductOpen is cleared.
            LaunchedEffect(key1 = "code-of-conduct") {
                try {
                    val codeOfConduct = ApiServiceFactory.createAnalyticsService().getCodeOfConduct()
                    // Storing a non-empty list recomposes into the else branch, which shows the
                    // dialog.
                    conductRules.writeConductRules(codeOfConduct)
                } catch (e: Exception) {
                    // Cancellation is rethrown so that leaving composition ends the coroutine
                    // normally and does not count as a failed fetch.
                    if (e is CancellationException) throw e
                    // Close the request so the next tap on the link starts the fetch again.
                    conductOpen.writeConductOpen(false)
                }
            }
        } else {
            // Back press, a tap outside and the dialog's own close callback all clear conductOpen,
            // but the cached rules are kept.
            Dialog(onDismissRequest = { conductOpen.writeConductOpen(false) },
                    properties = DialogProperties(
                        dismissOnBackPress = true,
                        dismissOnClickOutside = true,
                    )
            ) {
                ConductDialogRules(conductRules.readConductRules()) {
                    conductOpen.writeConductOpen(false)
                }
            }
        }
    }
}

/**
 * Accessors used by Description for its dialog state; they read or assign value and have no other
 * effect.
 */
private fun MutableState<Boolean>.readConductOpen() = value

private fun MutableState<Boolean>.writeConductOpen(newValue: Boolean) {
    value = newValue
}

private fun MutableState<List<String>>.readConductRules() = value

private fun MutableState<List<String>>.writeConductRules(rules: List<String>) {
    value = rules
}


/**
 * Fixed at 100dp high and full width; the colours come from resources and the theme's brandColor.
 */
@Composable
private fun TextField(text: String, enabled: Boolean, onClickWhenDisabled: () -> Unit, onTextChange: (String) -> Unit) {
    val keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Text, imeAction = ImeAction.Default)

    OutlinedTextField(
            text,
            onValueChange = onTextChange,
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp).height(100.dp).fillMaxWidth()
                .clickable {
                    // Only acts while the field is disabled, so a logged-out tap goes to login and
                    // taps on an enabled field do nothing here.
                    if (!enabled) {
                        onClickWhenDisabled()
                    }
                },
            enabled = enabled,
            label = { Text(text = stringResource(R.string.comment_post)) },
            keyboardOptions = keyboardOptions,
            colors = TextFieldDefaults.outlinedTextFieldColors(
                textColor = colorResource(2131100849),
                backgroundColor = colorResource(2131100842),
                cursorColor = MaterialTheme.colors.brandColor,
                focusedBorderColor = MaterialTheme.colors.brandColor,
                unfocusedBorderColor = colorResource(2131099984),
                focusedLabelColor = MaterialTheme.colors.brandColor
            )
    )
}

/**
 * Icon and count label on a brand-coloured row, both drawn in white.
 */
@Composable
private fun Header(count: Int) {
    Row(
        modifier = Modifier.background(MaterialTheme.colors.brandColor),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        TypeIcon(
            modifier = Modifier.padding(start = 10.dp),
            type = IconType.Comments,
            iconSize = IconSize.Small,
            contentDescription = stringResource(R.string.comment_header),
            tint = Color.White
        )
        Text(
            text = getHeaderText(count),
            modifier = Modifier.padding(top = 5.dp, end = 10.dp, bottom = 5.dp),
            style = TextStyle(
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(headerFont),
                lineHeight = 20.sp
            )
        )
    }
}

/**
 * Accessors for the draft text used by CommentsForm.
 */
private fun MutableState<String>.readText(): String = this.value

private fun MutableState<String>.writeText(newValue: String) {
    value = newValue
}

/**
 * Accessors for the posting flag, which CommentsForm only ever sets to true.
 */
private fun MutableState<Boolean>.readPosting(): Boolean = this.value

private fun MutableState<Boolean>.writePosting(newValue: Boolean) {
    value = newValue
}

/**
 * Only a count of exactly 1 takes the singular string: 1 gives "1 " plus the uppercased singular
 * word, while 0 or 5 take the plural resource; the number itself is not changed.
 */
@Composable
private fun getHeaderText(count: Int): String = "$count ${(if (count == 1) stringResource(R.string.comment_header_singular) else stringResource(R.string.comment_header)).uppercase()}"
