/*
 * Builds a navigation transition in which the outgoing and incoming screens slide horizontally in
 * the same direction, sharing one offset animation. The direction depends only on the navigation
 * action; the from and to destinations are ignored.
 */
package nl.garnolin.mcdpg.amalia.common.compose.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.animation.togetherWith
import androidx.compose.ui.unit.IntOffset
import dev.olshevski.navigation.reimagined.NavAction
import dev.olshevski.navigation.reimagined.NavTransitionScope
import dev.olshevski.navigation.reimagined.NavTransitionSpec

/**
 * Slides content towards the end on a pop and towards the start otherwise.
 */
internal object AmaliaNavTransitionSpec {

    fun <T> get(
        animationSpec: FiniteAnimationSpec<IntOffset> = tween()
    ): NavTransitionSpec<T> =
        object : NavTransitionSpec<T> {

            override fun NavTransitionScope.getContentTransform(
                action: NavAction,
                from: T,
                to: T
            ): ContentTransform {

                // A Pop slides toward End, and every other action slides toward Start.
                val direction = when (action) {
                    NavAction.Pop -> AnimatedContentTransitionScope.SlideDirection.End
                    else -> AnimatedContentTransitionScope.SlideDirection.Start
                }

                // Both sides use the same direction and spec, so the old and new content move
                // together as one strip.
                return slideIntoContainer(direction, animationSpec) togetherWith
                    slideOutOfContainer(direction, animationSpec)
            }
        }
}
