/*
 * Holds the read-later screen's immutable UI state. The defaults describe a screen that is not yet
 * loaded, launched or logged in, with no content and no error.
 */
package app.readlater

import com.zenvafen.core.model.data.ReadLaterItem
import ui.error.ErrorType

data class ReadLaterState (
    val isStored: Boolean = false,
    val isAdded: Boolean = false,
    val isChanged: Boolean = false,
    val readLaterContent: List<ReadLaterItem>  = emptyList(),
    /** The saved article ids, newest first, as last loaded. */
    val readLaterArticles: List<String> = emptyList(),
    val launched: Boolean = false,
    val loading: Boolean = false,
    val isError: Boolean = false,
    val error: ErrorType? = null,
    val isUserLoggedIn: Boolean = false
)
