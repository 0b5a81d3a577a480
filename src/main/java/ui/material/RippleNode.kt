/*
 * Attaches a Material ripple to a node only while LocalRippleConfiguration is non-null. On attach,
 * and whenever a read inside observeReads changes, updateIndication removes the delegated ripple
 * node if the configuration is null, or creates one if none exists. The colour and alpha are
 * passed as lambdas that read composition locals through currentValueOf whenever the ripple asks
 * for them. They therefore follow later changes to those locals without the node being rebuilt.
 */
package ui.material

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.material.ripple.createRippleModifierNode
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.RippleDefaults
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.ObserverModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.observeReads
import androidx.compose.ui.unit.Dp

@OptIn(ExperimentalMaterial3Api::class)
private class RippleNode(
    private val interactionSource: InteractionSource,
    private val bounded: Boolean,
    private val radius: Dp,
    private val color: ColorProducer
) : DelegatingNode(), CompositionLocalConsumerModifierNode, ObserverModifierNode {
    private var indicationNode: DelegatableNode? = null

    private fun createIndication() {
        // The colour falls back in steps: the given colour unless Unspecified, then the
        // configuration's colour unless it is null or Unspecified, then LocalContentColor, which
        // can itself be Unspecified.
        val colorProducer = ColorProducer {
            var c = color()
            if (c == Color.Unspecified) {
                c = currentValueOf(LocalRippleConfiguration)?.color
                    ?.takeIf { it != Color.Unspecified }
                    ?: currentValueOf(LocalContentColor)
            }
            c
        }
        val rippleAlpha = { currentValueOf(LocalRippleConfiguration)?.rippleAlpha ?: RippleDefaults.RippleAlpha }
        indicationNode = delegate(createRippleModifierNode(interactionSource, bounded, radius, colorProducer, rippleAlpha))
    }

    private fun removeIndication() {
        // Undelegating before clearing the field lets a later createIndication delegate a fresh
        // node.
        indicationNode?.let { undelegate(it) }
        indicationNode = null
    }

    private fun updateIndication() {
        observeReads {
            // onObservedReadsChanged() is called again when the local read here changes.
            if (currentValueOf(LocalRippleConfiguration) == null) {
                removeIndication()
            } else if (indicationNode == null) {
                // A ripple is created only when none exists. An existing delegate is kept when the
                // configuration changes to another non-null value, and only the colour and alpha
                // lambdas see the new values.
                createIndication()
            }
        }
    }

    override fun onObservedReadsChanged() {
        updateIndication()
    }

    override fun onAttach() {
        updateIndication()
    }
}
