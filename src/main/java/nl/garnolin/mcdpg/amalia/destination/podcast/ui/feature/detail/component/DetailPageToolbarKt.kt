/*
 * Holds three composable lambdas, each built once at object initialization and reused. The first
 * two pass a resolved content description, Back and Share respectively, to L_2.b together with a
 * value from the Y or Z chain. The third renders DetailPageToolbar with preview inputs. All three
 * share the same shape: they run the body between guarded trace events, or skip to the group end
 * when the masked change value is 2 and the composer is skipping.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import ui.material.L_2
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail.previewShareInfo

internal object `ComposableSingletons$DetailPageToolbarKt` {
    internal var lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(-1646320134, false, {
            composer: Composer, i: Int ->
        // Only skip when the inputs are unchanged and the composer allows skipping
        if (((i and 11) != 2) || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-1646320134, i, -1, "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail.component.ComposableSingletons${'$'}DetailPageToolbarKt.lambda-1.<anonymous> (DetailPageToolbar.kt:66)")
            }
            // provideString resolves the Back description within the current composition, which is
            // why it receives the composer. L_2.b gets that string alongside the Y.a_2 result.
            L_2.b(Y.a_2.a(X.a_2.a_3.a.a()), provideString(StringKey.Common.ContentDescription.Back, composer, 8), null, 0L, composer, 0, 12);
            if (isTraceInProgress()) {
                traceEventEnd();
            }

        } else {
                            composer.skipToGroupEnd();
                        }
    }) as Function2<Composer, Int, Unit>
    /**
     * Each lambda has its own key, so the three groups can be told apart in composition and in
     * trace output.
     */
    internal var lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(-1134974834, false, {
            composer: Composer, i: Int ->
        if (((i and 11) != 2) || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-1134974834, i, -1, "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail.component.ComposableSingletons${'$'}DetailPageToolbarKt.lambda-2.<anonymous> (DetailPageToolbar.kt:52)")
            }
            // Same as the first lambda, except the value comes from Z.i_2 and the description
            // resolves the Share key.
            L_2.b(Z.i_2.a(X.a_2.a.a()), provideString(StringKey.Common.ContentDescription.Share, composer, 8), null, 0L, composer, 0, 12);
            if (isTraceInProgress()) {
                traceEventEnd();
            }

        } else {
                            composer.skipToGroupEnd();
                        }
    }) as Function2<Composer, Int, Unit>
    internal var lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(1424700993, false, {
            composer: Composer, i: Int ->
        if (((i and 11) != 2) || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(1424700993, i, -1, "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail.component.ComposableSingletons${'$'}DetailPageToolbarKt.lambda-3.<anonymous> (DetailPageToolbar.kt:79)")
            }
            // Both callbacks are empty lambdas. This rendering shows the toolbar with the
            // placeholder drawable and previewShareInfo, but its two actions do nothing.
            DetailPageToolbar(nl.garnolin.mcdpg.amalia.destination.podcast.ui.R.drawable.img_placeholder, previewShareInfo, {}, {}, composer, 3520);
            if (isTraceInProgress()) {
                traceEventEnd();
            }

        } else {
                            composer.skipToGroupEnd();
                        }
    }) as Function2<Composer, Int, Unit>
}
