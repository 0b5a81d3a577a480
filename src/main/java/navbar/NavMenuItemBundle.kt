/*
 * Pairs an optional navigation menu item with a highlighted flag.
 */
package navbar

data class NavMenuItemBundle(val navMenuItem: NavMenuItem?, val highlighted: Boolean)
