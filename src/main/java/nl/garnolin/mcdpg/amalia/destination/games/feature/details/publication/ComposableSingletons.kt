/*
 * Holds cached composable lambdas that render fixed previews. Four wrap the PreviewStateSubtitle
 * functions (Completed with result, Completed without result, Idle, Started), three render
 * PlayButton in different player states, and one renders StateButtonIndicator in the Idle state.
 * Each lambda is created once through ComposableLambdaKt.c with its own integer key and is then
 * called with a Composer and a changed bitmask. The content runs only when the skip test fails.
 * When ComposerKt.H() is true, the content is wrapped by a ComposerKt.Q call before it and a
 * ComposerKt.P call after it.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication

import a1.TextStyle
import i0.Composer
import i0.ComposerKt
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationItem
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData
import q0.ComposableLambdaKt

// Cached composable lambdas used by the previews of this package.
// Each lambda skips its content when nothing changed and the composer allows skipping.
internal object ComposableSingletons {

    /**
     * Each nested object below holds the lambdas for one preview source, named lambda-1, lambda-2
     * and so on in order.
     */
    object NldpgmediamcdpgamaliadestinationgamesfeaturedetailspublicationDefaultGroupPreviewStateSubtitleCompletedResultKt {
        /**
         * Created once, when the enclosing object is initialised. The key -1149863908 differs from
         * every other key in this file and is passed again to ComposerKt.Q below, so the two must
         * be changed together.
         */
        internal val `lambda-1`: Function2<Composer, Int, Unit> = ComposableLambdaKt.c(
            -1149863908,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 0x0000000b == 0x00000002) && composer.i()) {
                    // Since infix and binds tighter than ==, the test reads (changed and 0x0b) ==
                    // 0x02, which holds only when bit 1 is set and bits 0 and 3 are clear. For
                    // example, changed = 2 gives 2, changed = 3 gives 3 and changed = 10 gives 10,
                    // so only the first can reach this branch, and only if composer.i() also
                    // returns true.
                    composer.K()
                } else {
                    // Q and P are both guarded by this same H() check, so they are entered and
                    // left as a pair around the content. The string given to Q names this lambda
                    // together with a file and line.
                    if (ComposerKt.H()) {
                        ComposerKt.Q(-1149863908, changed, -1, "nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication.ComposableSingletons\$NldpgmediamcdpgamaliadestinationgamesfeaturedetailspublicationDefaultGroupPreviewStateSubtitleCompletedResultKt.lambda-1.<anonymous> (nldpgmediamcdpgamaliadestinationgamesfeaturedetailspublicationDefaultGroupPreviewStateSubtitleCompletedResult.kt:15)")
                    }
                    // Passes 0 as the changed argument, whatever changed value this lambda itself
                    // received.
                    PreviewStateSubtitleCompletedResult(composer, 0)
                    // Pairs with the Q call above. Removing only one of them would leave them
                    // unbalanced whenever H() is true.
                    if (ComposerKt.H()) {
                        ComposerKt.P()
                    }
                }
            }
        )
    }

    object NldpgmediamcdpgamaliadestinationgamesfeaturedetailspublicationDefaultGroupPreviewStateSubtitleCompletedWithoutResultKt {
        /**
         * Same shape as the previous lambda, keyed -27798218, which must match the Q call below.
         */
        internal val `lambda-1`: Function2<Composer, Int, Unit> = ComposableLambdaKt.c(
            -27798218,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 0x0000000b == 0x00000002) && composer.i()) {
                    composer.K()
                } else {
                    if (ComposerKt.H()) {
                        ComposerKt.Q(-27798218, changed, -1, "nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication.ComposableSingletons\$NldpgmediamcdpgamaliadestinationgamesfeaturedetailspublicationDefaultGroupPreviewStateSubtitleCompletedWithoutResultKt.lambda-1.<anonymous> (nldpgmediamcdpgamaliadestinationgamesfeaturedetailspublicationDefaultGroupPreviewStateSubtitleCompletedWithoutResult.kt:15)")
                    }
                    // Renders the Completed without result subtitle preview, again passing 0 as
                    // changed.
                    PreviewStateSubtitleCompletedWithoutResult(composer, 0)
                    if (ComposerKt.H()) {
                        ComposerKt.P()
                    }
                }
            }
        )
    }

    object NldpgmediamcdpgamaliadestinationgamesfeaturedetailspublicationDefaultGroupPreviewStateSubtitleIdleKt {
        /**
         * Keyed -1786990026, and this key is repeated in the Q call.
         */
        internal val `lambda-1`: Function2<Composer, Int, Unit> = ComposableLambdaKt.c(
            -1786990026,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 0x0000000b == 0x00000002) && composer.i()) {
                    composer.K()
                } else {
                    if (ComposerKt.H()) {
                        ComposerKt.Q(-1786990026, changed, -1, "nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication.ComposableSingletons\$NldpgmediamcdpgamaliadestinationgamesfeaturedetailspublicationDefaultGroupPreviewStateSubtitleIdleKt.lambda-1.<anonymous> (nldpgmediamcdpgamaliadestinationgamesfeaturedetailspublicationDefaultGroupPreviewStateSubtitleIdle.kt:15)")
                    }
                    // Renders the Idle subtitle preview.
                    PreviewStateSubtitleIdle(composer, 0)
                    if (ComposerKt.H()) {
                        ComposerKt.P()
                    }
                }
            }
        )
    }

    object NldpgmediamcdpgamaliadestinationgamesfeaturedetailspublicationDefaultGroupPreviewStateSubtitleStartedKt {
        /**
         * Keyed -423900630, and this key is repeated in the Q call.
         */
        internal val `lambda-1`: Function2<Composer, Int, Unit> = ComposableLambdaKt.c(
            -423900630,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 0x0000000b == 0x00000002) && composer.i()) {
                    composer.K()
                } else {
                    if (ComposerKt.H()) {
                        ComposerKt.Q(-423900630, changed, -1, "nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication.ComposableSingletons\$NldpgmediamcdpgamaliadestinationgamesfeaturedetailspublicationDefaultGroupPreviewStateSubtitleStartedKt.lambda-1.<anonymous> (nldpgmediamcdpgamaliadestinationgamesfeaturedetailspublicationDefaultGroupPreviewStateSubtitleStarted.kt:15)")
                    }
                    // Renders the Started subtitle preview.
                    PreviewStateSubtitleStarted(composer, 0)
                    if (ComposerKt.H()) {
                        ComposerKt.P()
                    }
                }
            }
        )
    }

    /**
     * Holds three lambdas that call PlayButton with identical arguments except for state, so they
     * differ only in which player state is drawn.
     */
    object PlayButtonKt {
        internal val `lambda-1`: Function2<Composer, Int, Unit> = ComposableLambdaKt.c(
            -135510705,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 0x0000000b == 0x00000002) && composer.i()) {
                    composer.K()
                } else {
                    if (ComposerKt.H()) {
                        ComposerKt.Q(-135510705, changed, -1, "nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication.ComposableSingletons\$PlayButtonKt.lambda-1.<anonymous> (PlayButton.kt:57)")
                    }
                    // Both colors come from LocalThemeData read through composer.I, using the cta
                    // group's primary for the background and its secondary for the foreground.
                    // onClick is an empty lambda, so pressing the button does nothing. Modifier is
                    // null, and changed = 3080 with mask1 = 16 are the same in all three calls.
                    PlayButton(
                        state = GamePublicationItem.PlayerState.Stateful.Started.WithoutProgress,
                        buttonBackground = (composer.I(LocalThemeData)).cta.primary,
                        buttonForeground = (composer.I(LocalThemeData)).cta.secondary,
                        onClick = {},
                        modifier = null,
                        composer = composer,
                        changed = 3080,
                        mask1 = 16
                    )
                    // Closes the bracket opened by the Q call keyed -135510705.
                    if (ComposerKt.H()) {
                        ComposerKt.P()
                    }
                }
            }
        )

        /**
         * Keyed 1746560281, and this key is repeated in the Q call.
         */
        internal val `lambda-2`: Function2<Composer, Int, Unit> = ComposableLambdaKt.c(
            1746560281,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 0x0000000b == 0x00000002) && composer.i()) {
                    composer.K()
                } else {
                    if (ComposerKt.H()) {
                        ComposerKt.Q(1746560281, changed, -1, "nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication.ComposableSingletons\$PlayButtonKt.lambda-2.<anonymous> (PlayButton.kt:70)")
                    }
                    // Same call as lambda-1, but with the Completed.WithoutResult state.
                    PlayButton(
                        state = GamePublicationItem.PlayerState.Stateful.Completed.WithoutResult,
                        buttonBackground = (composer.I(LocalThemeData)).cta.primary,
                        buttonForeground = (composer.I(LocalThemeData)).cta.secondary,
                        onClick = {},
                        modifier = null,
                        composer = composer,
                        changed = 3080,
                        mask1 = 16
                    )
                    if (ComposerKt.H()) {
                        ComposerKt.P()
                    }
                }
            }
        )

        /**
         * Keyed -2002135078, and this key is repeated in the Q call.
         */
        internal val `lambda-3`: Function2<Composer, Int, Unit> = ComposableLambdaKt.c(
            -2002135078,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 0x0000000b == 0x00000002) && composer.i()) {
                    composer.K()
                } else {
                    if (ComposerKt.H()) {
                        ComposerKt.Q(-2002135078, changed, -1, "nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication.ComposableSingletons\$PlayButtonKt.lambda-3.<anonymous> (PlayButton.kt:83)")
                    }
                    // Same call again, with the Idle state. This is the third and last PlayButton
                    // variant.
                    PlayButton(
                        state = GamePublicationItem.PlayerState.Stateful.Idle,
                        buttonBackground = (composer.I(LocalThemeData)).cta.primary,
                        buttonForeground = (composer.I(LocalThemeData)).cta.secondary,
                        onClick = {},
                        modifier = null,
                        composer = composer,
                        changed = 3080,
                        mask1 = 16
                    )
                    if (ComposerKt.H()) {
                        ComposerKt.P()
                    }
                }
            }
        )
    }

    /**
     * Holds a single lambda for the state indicator preview.
     */
    object StateButtonIndicatorKt {
        /**
         * Keyed 512759258, and this key is repeated in the Q call.
         */
        internal val `lambda-1`: Function2<Composer, Int, Unit> = ComposableLambdaKt.c(
            512759258,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 0x0000000b == 0x00000002) && composer.i()) {
                    composer.K()
                } else {
                    if (ComposerKt.H()) {
                        ComposerKt.Q(512759258, changed, -1, "nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication.ComposableSingletons\$StateButtonIndicatorKt.lambda-1.<anonymous> (StateButtonIndicator.kt:91)")
                    }
                    // Draws the indicator in the Idle state with reverseIconAndText set to false.
                    // The label style is built inline from zero and null arguments instead of
                    // being read from LocalThemeData, unlike the PlayButton lambdas. Changed = 56
                    // and mask1 = 12 are passed as fixed values.
                    StateButtonIndicator(state = GamePublicationItem.PlayerState.Stateful.Idle, labelTextStyle = TextStyle(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777215, null), modifier = null, reverseIconAndText = false, composer = composer, changed = 56, mask1 = 12)
                    // Ends the Q and P pair for the indicator lambda. This is the last lambda in
                    // the object.
                    if (ComposerKt.H()) {
                        ComposerKt.P()
                    }
                }
            }
        )
    }
}
