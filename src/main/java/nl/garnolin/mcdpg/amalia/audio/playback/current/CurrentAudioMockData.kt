/*
 * Supplies fixed sample values for the current-audio section: a list of every action, one current
 * article, a queue of six upcoming articles, a speed label, and a filled-in Main state and Queue
 * state built from them. All article metadata comes from one private helper that varies only the
 * title, and both section states share the same speed constant.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.current

import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.MCDPGArticleAudioMetadata
import nl.garnolin.mcdpg.amalia.audio.playback.current.model.CurrentAudioAction
import nl.garnolin.mcdpg.amalia.audio.playback.current.model.CurrentAudioControl
import nl.garnolin.mcdpg.amalia.audio.playback.current.model.CurrentAudioSectionState
import nl.garnolin.mcdpg.amalia.audio.playback.current.model.CurrentAudioTypeTag
import nl.garnolin.mcdpg.amalia.common.compose.text.AmaliaLoremIpsum
import nl.garnolin.mcdpg.amalia.model.AmaliaAccessibleDuration

/**
 * Fixed sample values for the current-audio section.
 */
object CurrentAudioMockData {

    /**
     * Every action in enum declaration order, copied into a read-only list.
     */
    val actions: List<CurrentAudioAction> = CurrentAudioAction.entries.toList()

    val currentItem: MCDPGArticleAudioMetadata =
        createArticleAudioMetadata("Wateroverlast in Vlaanderen: wat is de situatie in de getroffen gemeenten?")

    /**
     * Six entries, and the last three share a title, so the sample queue contains repeated items.
     */
    val nextItems: List<MCDPGArticleAudioMetadata> = listOf(
        createArticleAudioMetadata("ANWB waarschuwt voor verwachte drukte op de we..."),
        createArticleAudioMetadata("Toen ze Joost (46) op tv voor het Mafs-altaar zag sta..."),
        createArticleAudioMetadata("In laatste dagen van zijn leven zei Def Rhymz tegen familie..."),
        createArticleAudioMetadata("Weer torenhoge boete voor misleiding bij verkoop energ..."),
        createArticleAudioMetadata("Weer torenhoge boete voor misleiding bij verkoop energ..."),
        createArticleAudioMetadata("Weer torenhoge boete voor misleiding bij verkoop energ...")
    )

    /**
     * Shared by stateMain and stateQueue, so both samples show the same speed label.
     */
    const val speed: String = "1x"

    /**
     * The title repeats currentItem's text as its own literal, so editing one leaves the other
     * unchanged; controls lists every control entry.
     */
    val stateMain: CurrentAudioSectionState.Main = CurrentAudioSectionState.Main(
        isPlaying = true,
        currentSpeed = speed,
        title = "Wateroverlast in Vlaanderen: wat is de situatie in de getroffen gemeenten?",
        shareInfo = null,
        progressFraction = 0.5f,
        progressTime = AmaliaAccessibleDuration(3000L, "0:03", "3 seconds"),
        totalDuration = AmaliaAccessibleDuration(60000L, "1:00", "1 minutes"),
        descriptionHtml = AmaliaLoremIpsum.long,
        controls = CurrentAudioControl.entries,
        change = CurrentAudioSectionState.Main.Change.Other,
        typeTag = CurrentAudioTypeTag.Premium,
        showSeekbar = true
    )

    val stateQueue: CurrentAudioSectionState.Queue = CurrentAudioSectionState.Queue(
        currentItem = currentItem,
        nextItems = nextItems,
        currentSpeed = speed
    )

    /**
     * Only the title varies: every other field gets the same fixed value, and isSubscriberArticle
     * is false.
     */
    private fun createArticleAudioMetadata(title: String) = MCDPGArticleAudioMetadata(
        publicationId = "",
        title = title,
        imageUrl = "",
        shareUrl = "",
        isSubscriberArticle = false
    )
}
