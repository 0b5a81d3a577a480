package be.pellatix.advertising.banner.privivan.model

import ads.privivan.PlaybackState
import be.pellatix.advertising.banner.leadform.InputType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One element of a native ad template, told apart in the served JSON by its "type". An element of
 * an unknown type decodes as [Default] (see InitConfigHandler). So far this holds the layout, text,
 * image, button, carousel, DSA, lead-form and video elements.
 */
@Serializable
sealed class NativeAdModel {

    /** The share of the leftover room of its row or column that this element takes, if any. */
    open val weight: Double?
        get() = null

    /** Lays its children on top of each other. A missing width fills the parent. */
    @Serializable
    @SerialName("box")
    data class Box(
        val children: List<NativeAdModel> = emptyList(),
        val backgroundColor: Color = Color(),
        val borderColor: Color = Color(),
        val borderWidth: Float = 0f,
        val cornerRadius: Float = 0f,
        val padding: Padding = Padding(),
        val width: Float? = null,
        val height: Float? = null,
        override val weight: Double? = null,
    ) : NativeAdModel()

    /** Lays its children side by side, each at its vertical alignment. */
    @Serializable
    @SerialName("row")
    data class Row(
        val children: List<NativeAdModel> = emptyList(),
        val backgroundColor: Color = Color(),
        val borderColor: Color = Color(),
        val borderWidth: Float = 0f,
        val cornerRadius: Float = 0f,
        val padding: Padding = Padding(),
        val width: Float? = null,
        val height: Float? = null,
        val verticalAlignment: VerticalAlignment = VerticalAlignment.top,
        override val weight: Double? = null,
    ) : NativeAdModel()

    /** Lays its children one below the other. */
    @Serializable
    @SerialName("column")
    data class Column(
        val children: List<NativeAdModel> = emptyList(),
        val backgroundColor: Color = Color(),
        val borderColor: Color = Color(),
        val borderWidth: Float = 0f,
        val cornerRadius: Float = 0f,
        val padding: Padding = Padding(),
        val width: Float? = null,
        val height: Float? = null,
        override val weight: Double? = null,
    ) : NativeAdModel()

    /** Empty room that takes what is left of its row or column. */
    @Serializable
    @SerialName("space")
    data class Space(override val weight: Double? = null) : NativeAdModel()

    /** A thin line in [color] across the element's width. */
    @Serializable
    @SerialName("line")
    data class Line(
        val color: Color = Color(),
        val padding: Padding = Padding(),
        override val weight: Double? = null,
    ) : NativeAdModel()

    /** A colour gradient from [start] to [end] (dp); without them, top-left to bottom-right. */
    @Serializable
    @SerialName("linearGradient")
    data class LinearGradient(
        val colorStops: List<ColorStop> = emptyList(),
        val start: Point? = null,
        val end: Point? = null,
        override val weight: Double? = null,
    ) : NativeAdModel()

    /**
     * A picture: a drawable bundled with the app ([localImageName]) or the image that [source]
     * names in the ad's answer. A missing width fills the parent.
     */
    @Serializable
    @SerialName("image")
    data class Image(
        val source: String? = null,
        val localImageName: String? = null,
        val contentMode: ContentMode = ContentMode.fit,
        val size: Size? = null,
        val cornerRadius: Float = 0f,
        val borderWidth: Float = 0f,
        val borderColor: Color = Color(),
        val backgroundColor: Color = Color(),
        val margin: Margin = Margin(),
        override val weight: Double? = null,
    ) : NativeAdModel()

    /**
     * What every text element has: its [text] (a value of the ad's answer, or plain text), the
     * [format] it is put in, its font and colours, its box, and the size it may shrink to
     * ([minTextSize]) before it is cut off.
     */
    @Serializable
    sealed class AbstractLabel : NativeAdModel() {
        abstract val text: String
        abstract val format: String
        abstract val uppercase: Boolean
        abstract val textColor: Color
        abstract val shadow: Shadow?
        abstract val fontSize: Float
        abstract val fontFamily: String?
        abstract val fontWeight: Int?
        abstract val lineHeight: Float?
        abstract val minTextSize: Float?
        abstract val maxLines: Int
        abstract val width: Float?
        abstract val cornerRadius: Float
        abstract val borderWidth: Float
        abstract val borderColor: Color
        abstract val backgroundColor: Color
        abstract val padding: Padding
        abstract val margin: Padding
    }

    /** A plain text. */
    @Serializable
    @SerialName("label")
    data class Label(
        override val text: String = "",
        override val format: String = "%s",
        override val uppercase: Boolean = false,
        override val textColor: Color = Color(),
        override val shadow: Shadow? = null,
        override val fontSize: Float = 14f,
        override val fontFamily: String? = null,
        override val fontWeight: Int? = null,
        override val lineHeight: Float? = null,
        override val minTextSize: Float? = null,
        override val maxLines: Int = Int.MAX_VALUE,
        override val width: Float? = null,
        override val cornerRadius: Float = 0f,
        override val borderWidth: Float = 0f,
        override val borderColor: Color = Color(),
        override val backgroundColor: Color = Color(),
        override val padding: Padding = Padding(),
        override val margin: Padding = Padding(),
        override val weight: Double? = null,
    ) : AbstractLabel()

    /** A text in HTML, whose links open when tapped. */
    @Serializable
    @SerialName("richLabel")
    data class RichLabel(
        override val text: String = "",
        override val format: String = "%s",
        override val uppercase: Boolean = false,
        override val textColor: Color = Color(),
        override val shadow: Shadow? = null,
        override val fontSize: Float = 14f,
        override val fontFamily: String? = null,
        override val fontWeight: Int? = null,
        override val lineHeight: Float? = null,
        override val minTextSize: Float? = null,
        override val maxLines: Int = Int.MAX_VALUE,
        override val width: Float? = null,
        override val cornerRadius: Float = 0f,
        override val borderWidth: Float = 0f,
        override val borderColor: Color = Color(),
        override val backgroundColor: Color = Color(),
        override val padding: Padding = Padding(),
        override val margin: Padding = Padding(),
        override val weight: Double? = null,
    ) : AbstractLabel()

    /** The error message of the lead-form field [fieldName], shown while that field fails its check. */
    @Serializable
    @SerialName("validationLabel")
    data class ValidationLabel(
        val fieldName: String,
        override val text: String = "",
        override val format: String = "%s",
        override val uppercase: Boolean = false,
        override val textColor: Color = Color(),
        override val shadow: Shadow? = null,
        override val fontSize: Float = 14f,
        override val fontFamily: String? = null,
        override val fontWeight: Int? = null,
        override val lineHeight: Float? = null,
        override val minTextSize: Float? = null,
        override val maxLines: Int = Int.MAX_VALUE,
        override val width: Float? = null,
        override val cornerRadius: Float = 0f,
        override val borderWidth: Float = 0f,
        override val borderColor: Color = Color(),
        override val backgroundColor: Color = Color(),
        override val padding: Padding = Padding(),
        override val margin: Padding = Padding(),
        override val weight: Double? = null,
    ) : AbstractLabel()

    /** The ad's header: a text between two lines in [backgroundColor]. */
    @Serializable
    @SerialName("headerText")
    data class HeaderText(
        val font: Font = Font(),
        val backgroundColor: Color = Color(),
        val borderColor: Color = Color(),
        val borderWidth: Float = 0f,
        val cornerRadius: Float = 0f,
        val margin: Margin = Margin(),
        override val weight: Double? = null,
    ) : NativeAdModel()

    /** A text's font: its colour, size (sp) and, if not the default, its name. */
    @Serializable
    data class Font(
        val color: Color = Color(),
        val size: Float = 14f,
        val name: String? = null,
    )

    /** The room around an element's edges, in dp. */
    @Serializable
    data class Margin(
        val left: Float = 0f,
        val top: Float = 0f,
        val right: Float = 0f,
        val bottom: Float = 0f,
    )

    /** One colour of a gradient, at [position] from 0 (start) to 1 (end). */
    @Serializable
    data class ColorStop(val position: Float, val color: Color)

    /** The room inside an element's edges, in dp. */
    @Serializable
    data class Padding(
        val start: Float = 0f,
        val top: Float = 0f,
        val end: Float = 0f,
        val bottom: Float = 0f,
    )

    /**
     * The check of one lead-form field, under its own id: whether it must be filled, the pattern
     * its text must match, and the messages shown when it is missing or does not match.
     */
    @Serializable
    data class Validation(
        val id: String,
        val required: Boolean? = null,
        val regex: String? = null,
        val messageRequired: String? = null,
        val messageValidation: String? = null,
    )

    /** The colours a lead-form field takes while its check fails: its [border] and its [text]. */
    @Serializable
    data class ErrorColors(val border: Color? = null, val text: Color? = null)

    /**
     * A text field of a lead form; its value is sent under [name]. It shows [lines] lines, opens the
     * keyboard for its [inputType], and has [margin] outside its border and [padding] inside it;
     * it starts with [defaultValue].
     */
    @Serializable
    @SerialName("leadformInput")
    data class LeadformInput(
        val name: String,
        val validation: Validation? = null,
        val inputType: InputType = InputType.TEXT,
        val lines: Int = 1,
        val textColor: Color = Color(),
        val backgroundColor: Color = Color(),
        val borderColor: Color = Color(),
        val borderWidth: Float = 0f,
        val cornerRadius: Float = 0f,
        val errorColors: ErrorColors? = null,
        val margin: Padding = Padding(),
        val padding: Padding = Padding(),
        val defaultValue: String = "",
        override val weight: Double? = null,
    ) : NativeAdModel()

    /** A check box of a lead form in [color], at first [checked]; its value is sent under [name]. */
    @Serializable
    @SerialName("leadformCheckbox")
    data class LeadformCheckbox(
        val name: String,
        val validation: Validation? = null,
        val color: Color = Color(),
        val cornerRadius: Float = 0f,
        val errorColors: ErrorColors? = null,
        val margin: Padding = Padding(),
        val checked: Boolean = false,
        override val weight: Double? = null,
    ) : NativeAdModel()

    /** A lead form, shown in a sheet over the ad one page at a time. */
    @Serializable
    @SerialName("leadform")
    data class Leadform(
        val pages: List<NativeAdModel> = emptyList(),
        val backgroundColor: Color = Color(),
        val padding: Padding = Padding(),
        override val weight: Double? = null,
    ) : NativeAdModel()

    /** What every button has: its [label], its box and its colours. */
    @Serializable
    sealed class AbstractButton : NativeAdModel() {
        abstract val label: AbstractLabel
        abstract val size: Size?
        abstract val cornerRadius: Float
        abstract val borderWidth: Float
        abstract val borderColor: Color
        abstract val backgroundColor: Color
        abstract val padding: Margin
    }

    /**
     * A button that opens the link of its [action], a value of the ad's answer (the ad's
     * click-through by default); "none", or an action without link, picks the carousel's page.
     */
    @Serializable
    @SerialName("button")
    data class Button(
        val action: String = "clickUrl",
        override val label: AbstractLabel = Label(),
        override val size: Size? = null,
        override val cornerRadius: Float = 0f,
        override val borderWidth: Float = 0f,
        override val borderColor: Color = Color(),
        override val backgroundColor: Color = Color(),
        override val padding: Margin = Margin(),
        override val weight: Double? = null,
    ) : AbstractButton()

    /** The ad's DSA transparency mark ([child]); tapped, it opens the ad's transparency page. */
    @Serializable
    @SerialName("dsa")
    data class DSA(val child: NativeAdModel = Default, override val weight: Double? = null) : NativeAdModel()

    /**
     * The button that sends a lead form, then shows its page [nextPage] (-1: closes the form); its
     * validation message shows once the form was sent.
     */
    @Serializable
    @SerialName("leadformSubmit")
    data class LeadformSubmit(
        val validation: Validation? = null,
        val nextPage: Int = -1,
        override val label: AbstractLabel = Label(),
        override val size: Size? = null,
        override val cornerRadius: Float = 0f,
        override val borderWidth: Float = 0f,
        override val borderColor: Color = Color(),
        override val backgroundColor: Color = Color(),
        override val padding: Margin = Margin(),
        override val weight: Double? = null,
    ) : AbstractButton()

    /** A lead form's button that goes to its page [page] once the fields so far pass their checks. */
    @Serializable
    @SerialName("leadformGoToPage")
    data class LeadformGoToPage(
        val page: Int = 0,
        override val label: AbstractLabel = Label(),
        override val size: Size? = null,
        override val cornerRadius: Float = 0f,
        override val borderWidth: Float = 0f,
        override val borderColor: Color = Color(),
        override val backgroundColor: Color = Color(),
        override val padding: Margin = Margin(),
        override val weight: Double? = null,
    ) : AbstractButton()

    /** A lead form's button that closes the form. */
    @Serializable
    @SerialName("leadformClose")
    data class LeadformClose(
        override val label: AbstractLabel = Label(),
        override val size: Size? = null,
        override val cornerRadius: Float = 0f,
        override val borderWidth: Float = 0f,
        override val borderColor: Color = Color(),
        override val backgroundColor: Color = Color(),
        override val padding: Margin = Margin(),
        override val weight: Double? = null,
    ) : AbstractButton()

    /**
     * Pages the reader swipes through, one per item of the ad's answer; each is drawn from the
     * first of [items] with that item's values.
     */
    @Serializable
    @SerialName("carousel")
    data class Carousel(
        val items: List<NativeAdModel> = emptyList(),
        override val weight: Double? = null,
    ) : NativeAdModel()

    /** The ad's video, played from the video address of the ad's answer. */
    @Serializable
    @SerialName("video")
    data class Video(override val weight: Double? = null) : NativeAdModel()

    /**
     * The video's play/pause button, shown only in the playback [states] it lists (all of them
     * when empty); its icons are SVG markup, the bundled ones when missing.
     */
    @Serializable
    @SerialName("videoPlayPause")
    data class VideoPlayPause(
        val states: List<PlaybackState> = emptyList(),
        val margins: Margin = Margin(),
        val size: Size? = null,
        val playIconPath: String? = null,
        val pauseIconPath: String? = null,
        override val weight: Double? = null,
    ) : NativeAdModel()

    /**
     * The video's mute button, shown only in the playback states of its [visibility] (all of them
     * when empty); its icons are SVG markup, the bundled ones when missing.
     */
    @Serializable
    @SerialName("videoMute")
    data class VideoMute(
        val visibility: List<PlaybackState> = emptyList(),
        val padding: Padding = Padding(),
        val size: Size? = null,
        val mutedIcon: String? = null,
        val unmutedIcon: String? = null,
        override val weight: Double? = null,
    ) : NativeAdModel()

    /** The seconds of the video still to play, put in its [label]'s format while the video plays. */
    @Serializable
    @SerialName("videoCountdown")
    data class VideoCountdown(val label: Label = Label(), override val weight: Double? = null) : NativeAdModel()

    @Serializable
    @SerialName("default")
    data object Default : NativeAdModel()
}
