/*
 * Generic contract for receiving a view of type V and start/destroy events.
 */
package ui.feedback

interface ViewCallback<V> {
    fun bindView(view: V)
    fun onStart()
    fun onDestroy()
}
