package app.compact

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction

/**
 * A one-line search field: typing reports each change through onQueryChange, the keyboard's
 * search action and the search icon submit the query through onSearch, and the clear icon (shown
 * while there is text) empties it.
 */
@Composable
fun SearchView(
    modifier: Modifier = Modifier,
    onSearch: (String) -> Unit,
    query: String,
    onQueryChange: (String) -> Unit,
    hint: String,
) {
    TextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = modifier,
        placeholder = { Text(hint) },
        leadingIcon = {
            IconButton(onClick = { onSearch(query) }, content = ComposableSingletonsSearchView.submitQueryIcon)
        },
        trailingIcon = if (query.isEmpty()) null else {
            { IconButton(onClick = { onQueryChange("") }, content = ComposableSingletonsSearchView.clearTextIcon) }
        },
        singleLine = true,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { onSearch(query) }),
    )
}
