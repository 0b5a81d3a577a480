package nl.garnolin.mcdpg.amalia.common.compose.preview.parameterprovider

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

/**
 * This class is used for Compose Preview usages, to create a range of Float values
 * from [from] up to [to] in steps of [step].
 */
internal open class FloatRangePreviewProvider(
    from: Float,
    to: Float,
    step: Float,
) : PreviewParameterProvider<Float> {

    override val values: Sequence<Float> = createValues(from, to, step)

    private fun createValues(from: Float, to: Float, step: Float): Sequence<Float> {
        // Repeated float addition drifts; with from 0, to 1, step 0.1 the last sum may exceed 1,
        // and the 1.001 limit still includes it.
        val toFuzzy = to * EPSILON
        // The seed is always emitted, even when from exceeds to.
        return generateSequence(seed = from) { previous ->
            val next = previous + step
            if (next > toFuzzy) null else next
        }
    }

    private companion object {
        /**
         * Accounts for floating point imprecision for a range end value,
         * by making it ever so slightly larger.
         */
        const val EPSILON = 1.001f
    }
}
