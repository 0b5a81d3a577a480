package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.monitoring.AmaliaMonitoringSettings

/**
 * Function object for monitoring settings; invoking it runs configure, which sets no values, so
 * the builder comes back unchanged.
 */
internal object MonitoringSettingsConfigurator : (AmaliaMonitoringSettings.Builder) -> Unit {

    fun configure(builder: AmaliaMonitoringSettings.Builder) {
    }

    override fun invoke(builder: AmaliaMonitoringSettings.Builder) {
        configure(builder)
    }
}
