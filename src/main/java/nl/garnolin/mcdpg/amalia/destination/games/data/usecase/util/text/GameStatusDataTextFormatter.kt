package nl.garnolin.mcdpg.amalia.destination.games.data.usecase.util.text

import java.text.NumberFormat
import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaInGameStatusData
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings

/**
 * A game's status data as the reader reads it, in the SDK's locale: a time as minutes and seconds
 * (hours first when there are any), a percentage with its sign, points and moves as whole numbers.
 */
class GameStatusDataTextFormatter(private val settings: AmaliaSdkSettings) {
    fun format(data: AmaliaInGameStatusData): String = when (data.unit) {
        AmaliaInGameStatusData.Unit.Seconds -> formatDuration(data.value.toLong())
        AmaliaInGameStatusData.Unit.Percentage -> NumberFormat.getPercentInstance(settings.formatLocale).format(data.value / PERCENT)
        AmaliaInGameStatusData.Unit.Points,
        AmaliaInGameStatusData.Unit.Moves -> NumberFormat.getIntegerInstance(settings.formatLocale).format(data.value)
    }

    private fun formatDuration(totalSeconds: Long): String {
        val hours = totalSeconds / SECONDS_PER_HOUR
        val minutes = totalSeconds % SECONDS_PER_HOUR / SECONDS_PER_MINUTE
        val seconds = totalSeconds % SECONDS_PER_MINUTE
        return if (hours > 0) {
            String.format(settings.formatLocale, "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(settings.formatLocale, "%d:%02d", minutes, seconds)
        }
    }

    private companion object {
        const val PERCENT = 100.0
        const val SECONDS_PER_MINUTE = 60
        const val SECONDS_PER_HOUR = 3600
    }
}
