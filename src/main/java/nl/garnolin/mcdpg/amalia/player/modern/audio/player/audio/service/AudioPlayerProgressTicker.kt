package nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.service

import nl.garnolin.mcdpg.amalia.player.modern.video.player.VideoPlayerProgressTicker

/**
 * The shared audio player's progress is read the same way as a video player's: at a steady pace, for as long as it
 * is collected.
 */
internal typealias AudioPlayerProgressTicker = VideoPlayerProgressTicker
