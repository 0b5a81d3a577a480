/*
 * Maps Material3 shape tokens to Shape values from a Shapes set. shapeForToken picks the theme's
 * corner shape for each token, flattening the bottom corners for the Top variants and the start
 * corners for the End variant. getShape applies this to MaterialTheme.shapes, not to LocalShapes.
 */
package ui.material

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.tokens.ShapeKeyTokens
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

public val LocalShapes: ProvidableCompositionLocal<Shapes> = staticCompositionLocalOf { Shapes() }

/**
 * copy keeps the top corners, so a Top variant stays rounded only along its upper edge.
 */
internal fun CornerBasedShape.zeroBottomCorners() = copy(bottomStart = CornerSize(0.dp), bottomEnd = CornerSize(0.dp))
/**
 * Start and end follow layout direction, so the rounded side of an End shape flips in
 * right-to-left layouts.
 */
internal fun CornerBasedShape.zeroStartCorners() = copy(topStart = CornerSize(0.dp), bottomStart = CornerSize(0.dp))

public fun Shapes.shapeForToken(value: ShapeKeyTokens): Shape =
    when (value) {
        ShapeKeyTokens.CornerFull -> CircleShape
        ShapeKeyTokens.CornerExtraLarge -> extraLarge
        ShapeKeyTokens.CornerExtraLargeTop -> extraLarge.zeroBottomCorners()
        ShapeKeyTokens.CornerExtraSmall -> extraSmall
        ShapeKeyTokens.CornerExtraSmallTop -> extraSmall.zeroBottomCorners()
        ShapeKeyTokens.CornerLarge -> large
        ShapeKeyTokens.CornerLargeTop -> large.zeroBottomCorners()
        ShapeKeyTokens.CornerLargeEnd -> large.zeroStartCorners()
        ShapeKeyTokens.CornerMedium -> medium
        ShapeKeyTokens.CornerNone -> RectangleShape
        ShapeKeyTokens.CornerSmall -> small
    }

@ReadOnlyComposable
@Composable
public fun ShapeKeyTokens.getShape(): Shape = MaterialTheme.shapes.shapeForToken(this)
