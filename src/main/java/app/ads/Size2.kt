/*
 * Holds an integer width and height, with a readable toString.
 */
package app.ads

data class Size2 (val width: Int, val height: Int) {
    override fun toString(): String = "Size(width=$width, height=$height)"
}
