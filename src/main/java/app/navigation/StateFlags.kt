/*
 * Holds two flags that start false: primary can be set only inside this class, and secondary can
 * be set from anywhere.
 */
package app.navigation

class StateFlags {
    var primary: Boolean = false
        private set
    var secondary: Boolean = false
        set(value) {
            field = value
        }
}
