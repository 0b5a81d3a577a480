/*
 * Declares a single operation that takes no arguments and returns nothing.
 */
package app.section

interface Callback2 {
    fun run()
}
