/*
 * Creates a new SectionArticleCache on each call; it is the local storage that the settings
 * repository provider takes.
 */
package app.di

import app.section.recommendation.SectionArticleCache

object SettingsStorageModule {
    fun provideSettingsStorage(): SectionArticleCache {
        return SectionArticleCache()
    }
}
