package app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import ui.theme.ThemeColors

/** The kind of note above an article: content from another medium, or a paid (advertorial) one. */
enum class NoteVariant(val backgroundColor: Int) {
    Caution(ThemeColors.disclaimerWarningBackground),
    Highlight(ThemeColors.disclaimerNeutralBackground)
}

/**
 * A note above an article on its variant's background: the source's logo when there is one, the
 * title, the description and an optional link text, read out as [labelDescription].
 */
@Composable
fun ArticleNote(
    variant: NoteVariant,
    title: String,
    description: String,
    linkText: String?,
    labelDescription: String,
    logoRes: Int?
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(variant.backgroundColor))
            .padding(horizontal = 16.dp, vertical = 10.dp)
            .semantics { contentDescription = labelDescription }
    ) {
        logoRes?.let {
            Image(painter = painterResource(it), contentDescription = null, modifier = Modifier.height(20.dp))
        }
        Text(text = title, fontWeight = FontWeight.Bold)
        Text(text = description)
        linkText?.let { Text(text = it, textDecoration = TextDecoration.Underline) }
    }
}
