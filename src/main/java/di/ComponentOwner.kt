/*
 * Declares a type that exposes a DiContainer through its component property.
 */
package di

interface ComponentOwner {
    val component: DiContainer
}
