package shapes

import androidx.compose.foundation.shape.GenericShape

/**
 * A triangle pointing up: its apex at the top centre, its base along the bottom edge (the arrow
 * above a tooltip's body).
 */
val TriangleShape = GenericShape { size, _ ->
    moveTo(size.width / 2f, 0f)
    lineTo(size.width, size.height)
    lineTo(0f, size.height)
    close()
}
