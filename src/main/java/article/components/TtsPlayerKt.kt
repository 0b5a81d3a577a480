/*
 * Shows the article's text-to-speech audio embed with a disclaimer below it, only when the remote
 * flag is on. TtsDisclaimer builds one annotated string in which only the trailing action words
 * carry the "share" tag. A tap offset is looked up against that tag, so onDisclaimerClicked fires
 * only for taps on those words. TtsPlayer passes isAudioEnabled to the embed as its isPremium
 * flag.
 */
package article.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.remoteconfig.RemoteConfigUtils
import nl.garnolin.mcdpg.amalia.audio.article.ui.view.MCDPGArticleAudioEmbed

@Composable
private fun TtsDisclaimer(onDisclaimerClicked: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, colorResource(id = R.color.disclaimer_border))
            .padding(8.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The tag string also serves as the annotation value; lookups below match on the tag only.
        val shareTag = "share"
        val annotatedString = buildAnnotatedString {
            withStyle(
                style = SpanStyle(
                    color = colorResource(id = R.color.disclaimer_black)
                )
            ) {
                append(stringResource(id = R.string.tts_disclaimer_body))
                append(" ")
            }
            // The annotation is pushed after the body and its trailing space, and popped after the
            // action text. This makes only the action characters clickable.
            pushStringAnnotation(
                tag = shareTag,
                annotation = shareTag
            )
            withStyle(
                SpanStyle(
                    color = colorResource(id = R.color.black),
                    textDecoration = TextDecoration.Underline
                )
            ) {
                append(stringResource(id = R.string.tts_disclaimer_action))
            }
            pop()
        }

        // Keyed on the text and the callback, so a changed string or a new callback rebuilds the
        // handler instead of keeping a stale capture. The zero-width range start = end = offset
        // returns annotations covering that character. For example, with a 20-character body, taps
        // at offsets 0–20 hit body or space, find nothing, and do nothing.
        val onTextClicked: (Int) -> Unit = remember(annotatedString, onDisclaimerClicked) {
            { offset ->
                annotatedString
                    .getStringAnnotations(
                        tag = shareTag,
                        start = offset,
                        end = offset,
                    )
                    .firstOrNull()?.let {
                        onDisclaimerClicked()
                    }
            }
        }

        ClickableText(
            text = annotatedString,
            style = TextStyle(
                textAlign = TextAlign.Center
            ),
            onClick = onTextClicked
        )
    }
}

@Composable
fun TtsPlayer(
    publicationId: String,
    title: String,
    imageUrl: String,
    shareUrl: String,
    isAudioEnabled: Boolean,
    onDisclaimerClicked: () -> Unit,
) {
    // When the flag reads false, neither the embed nor the disclaimer is composed.
    if (RemoteConfigUtils.getBoolean("FEATURE_TTS_PLAYER", "disabled")) {
        Column(
            modifier = Modifier.padding(horizontal = 15.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            MCDPGArticleAudioEmbed(
                publicationId = publicationId,
                title = title,
                imageUrl = imageUrl,
                shareUrl = shareUrl,
                isPremium = isAudioEnabled,
            )
            // Placed after the embed, so the disclaimer sits 12 dp below it in the centred column.
            TtsDisclaimer(
                onDisclaimerClicked = onDisclaimerClicked,
            )
        }
    }
}
