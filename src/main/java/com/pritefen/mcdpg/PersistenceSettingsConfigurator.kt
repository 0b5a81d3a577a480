/*
 * Function object for persistence settings; invoking it delegates to configure, which sets no
 * value, so the builder stays as given.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.persistence.AmaliaPersistenceSettings

internal object PersistenceSettingsConfigurator : (AmaliaPersistenceSettings.Builder) -> Unit {

    fun configure(builder: AmaliaPersistenceSettings.Builder) {
    }

    override fun invoke(builder: AmaliaPersistenceSettings.Builder) {
        configure(builder)
    }
}
