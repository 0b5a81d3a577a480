/*
 * List add and remove actions, each carrying its analytics event key.
 */
package app.readlater.ui

enum class MyListEvent(val key: String) {
    ADD ("add_to_list"),
    REMOVE ("remove_from_list")
}
