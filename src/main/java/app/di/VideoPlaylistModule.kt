/*
 * Builds the video playlist chain. A repository is created on the given dispatcher, a data mapper
 * is created with no arguments, and both are combined into a VideoPlaylistUseCase. The provider
 * names do not match their results: provideVideoPlaylistDataSource returns the repository, and
 * provideVideoPlaylistRepository returns the use case.
 */
package app.di

import app.video.playlist.VideoPlaylistDataMapper
import app.video.playlist.VideoPlaylistRepository
import app.video.playlist.VideoPlaylistRepositoryImpl
import app.video.playlist.VideoPlaylistUseCase
import kotlinx.coroutines.CoroutineDispatcher

object VideoPlaylistModule {

    fun provideVideoPlaylistRepository(
        videoPlaylistRepository: VideoPlaylistRepository,
        videoPlaylistDataMapper: VideoPlaylistDataMapper
    ): VideoPlaylistUseCase {
        return VideoPlaylistUseCase(videoPlaylistRepository, videoPlaylistDataMapper)
    }

    fun provideVideoPlaylistDataMapper(): VideoPlaylistDataMapper {
        return VideoPlaylistDataMapper()
    }

    fun provideVideoPlaylistDataSource(
        dispatcher: CoroutineDispatcher
    ): VideoPlaylistRepository {
        return VideoPlaylistRepositoryImpl(dispatcher)
    }
}
