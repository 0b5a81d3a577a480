/*
 * Renders native-ad view models with a Compose test rule and checks decoding, measured sizes,
 * lead-form validation and video state. JSON templates decode into NativeAdModel through a
 * polymorphic module, and a local factory turns each model into its view model, recursing into the
 * children of columns and rows. The tests measure tagged nodes, type into fields and read the
 * shared state objects that the composed views write to (LeadformState, VideoState).
 */
package ad.banner.viewmodel

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.assertHeightIsEqualTo
import androidx.compose.ui.test.assertWidthIsEqualTo
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.unit.dp
import ads.video.VideoState
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.ads.AdListener
import be.pellatix.advertising.banner.base.AdEvent2
import be.pellatix.advertising.banner.leadform.InputType
import be.pellatix.advertising.banner.privivan.model.NativeAdModel
import leadform.LeadformState
import leadform2.LeadformValidator
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LayoutViewModelTest {
    @get:Rule
    val compose = createComposeRule()

    private val json = Json {
        // Lets templates carry fields that the models don't declare without failing to decode.
        ignoreUnknownKeys = true
        serializersModule = SerializersModule {
            // A "type" with no registered subclass decodes to the Default object instead of
            // throwing. The "poll" child below relies on this, as the assertion after decoding
            // checks.
            polymorphic(NativeAdModel::class) { defaultDeserializer { NativeAdModel.Default.serializer() } }
        }
    }

    /**
     * Builds the view-model tree for a decoded model. Columns and rows get a lambda that pairs
     * each child's view model with the child itself, so nesting of any depth is handled. Any other
     * model type falls back to a DefaultViewModel.
     */
    private fun viewModel(model: NativeAdModel): NativeAdViewModel = when (model) {
        is NativeAdModel.Column -> ColumnViewModel(model) { model.children.map { viewModel(it) to it } }
        is NativeAdModel.Row -> RowViewModel(model) { model.children.map { viewModel(it) to it } }
        is NativeAdModel.Space -> SpaceViewModel(model)
        is NativeAdModel.Line -> LineViewModel(model)
        else -> DefaultViewModel(NativeAdModel.Default)
    }

    @Test
    fun templateDecodesToItsElementsAndTheColumnAddsItsPaddingToItsHeight() {
        val template = json.decodeFromString<NativeAdModel>(
            """{"type":"column","height":120,"padding":{"top":4},"children":[
                {"type":"row","weight":1,"verticalAlignment":"center","children":[{"type":"space"}]},
                {"type":"line","color":{"light":"#FF0000"}},
                {"type":"poll"}]}"""
        ) as NativeAdModel.Column
        // The weight is written as the integer 1 in the JSON and reads back as the Double 1.0.
        assertEquals(1.0, template.children[0].weight)
        assertEquals(NativeAdModel.Default, template.children[2])

        compose.setContent { viewModel(template).ComposedView(Modifier.testTag("ad")) }
        // Declared height 120 plus top padding 4 gives 124 dp, so the column adds its padding to
        // its height.
        compose.onNodeWithTag("ad").assertHeightIsEqualTo(124.dp)
    }

    @Test
    fun aBundledImageTakesItsSizeAndMargins() {
        val image = json.decodeFromString<NativeAdModel>(
            """{"type":"image","localImageName":"weather_icon_01","size":{"width":40,"height":30},"margin":{"left":5}}"""
        ) as NativeAdModel.Image

        compose.setContent { ImageViewModel(image, null, null).ComposedView(Modifier.testTag("image")) }
        // Width 40 plus left margin 5 gives 45 dp. The height stays at 30 because no vertical
        // margin is set.
        compose.onNodeWithTag("image").assertWidthIsEqualTo(45.dp).assertHeightIsEqualTo(30.dp)
    }

    @Test
    fun anImageNamedButNotBundledStillTakesItsSize() {
        val image = json.decodeFromString<NativeAdModel>(
            """{"type":"image","localImageName":"not_bundled","size":{"width":40,"height":30}}"""
        ) as NativeAdModel.Image

        compose.setContent { ImageViewModel(image, null, null).ComposedView(Modifier.testTag("image")) }
        // No bundled image has this name, yet the node still takes the 40 by 30 size, with no
        // margin to add.
        compose.onNodeWithTag("image").assertWidthIsEqualTo(40.dp).assertHeightIsEqualTo(30.dp)
    }

    @Test
    fun aLeadFormFieldKeepsWhatIsTypedAndItsLabelShowsTheFailedCheckUntilTheTextMatches() {
        val state = LeadformState()
        val validator = LeadformValidator(state)
        val input = NativeAdModel.LeadformInput(
            name = "email",
            inputType = InputType.EMAIL,
            validation = NativeAdModel.Validation(
                id = "email", required = true, regex = ".+@.+",
                messageRequired = "vul je e-mailadres in", messageValidation = "geen geldig e-mailadres"
            )
        )
        // Registers the field with the validator, so that validate() applies its rules.
        validator.addInput(input)
        // The label puts the failed check's message into "Let op: %s" and uppercases it, which
        // produces the text looked for after typing.
        val label = NativeAdModel.ValidationLabel(fieldName = "email", format = "Let op: %s", uppercase = true)

        compose.setContent {
            Column {
                LeadformInputViewModel(input, state, validator, "E-mailadres", "email", "input").ComposedView(Modifier)
                ValidationLabelViewModel(label, validator).ComposedView(Modifier.testTag("error"))
            }
        }
        // "lezer" is not empty, so the required check passes but ".+@.+" fails. The validation
        // message shows, not the required one.
        compose.onNodeWithTag("input").performTextInput("lezer")
        compose.runOnIdle {
            assertEquals("lezer", state.stringState("email").value)
            assertFalse(validator.validate())
        }
        compose.onNodeWithText("Let op: GEEN GELDIG E-MAILADRES").assertExists()

        compose.onNodeWithTag("input").performTextInput("@krant.example")
        compose.runOnIdle { assertTrue(validator.validate()) }
        compose.onNodeWithTag("error").assertDoesNotExist()
    }

    @Test
    fun aVideoWithoutAdStaysHiddenAndShowsOnlyTheControlsOfTheFailedState() {
        val template = json.decodeFromString<NativeAdModel>(
            """{"type":"column","children":[{"type":"video"},
                {"type":"videoMute","visibility":["failed"],"size":{"width":24,"height":24}},
                {"type":"videoPlayPause","states":["playing","paused"]}]}"""
        ) as NativeAdModel.Column
        val events = mutableListOf<AdEvent2>()
        val listener = object : AdListener {
            override fun onAdEvent(event: AdEvent2) { events += event }
        }
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this)
        }
        val state = VideoState()

        compose.setContent {
            Column {
                // The video, mute and play/pause views share one VideoState, so the controls
                // follow whatever state the video reaches.
                VideoViewModel(template.children[0] as NativeAdModel.Video, listener, state, "https://ads.example/vast", true, false, owner.lifecycle)
                    .ComposedView(Modifier)
                VideoMuteViewModel(template.children[1] as NativeAdModel.VideoMute, state, "mute").ComposedView(Modifier)
                VideoPlayPauseViewModel(template.children[2] as NativeAdModel.VideoPlayPause, state, "playPause").ComposedView(Modifier)
            }
        }
        compose.runOnIdle {
            // The test expects exactly one event, an IMA error, and a VideoState left not ready.
            assertEquals(listOf("The IMA ad had the following error: 1009"), events.map { it.toString() })
            assertFalse(state.ready().value)
        }
        // Play/pause lists only the playing and paused states, so it is absent here. Mute lists
        // "failed" in its visibility, so it shows at its 24 dp width.
        compose.onNodeWithTag("playPause").assertDoesNotExist()
        compose.onNodeWithTag("mute").assertWidthIsEqualTo(24.dp).performClick()
        // Clicking mute sets isMuted on the same VideoState that the video view holds.
        compose.runOnIdle { assertTrue(state.isMuted.value) }
    }
}
