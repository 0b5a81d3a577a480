package nl.garnolin.mcdpg.amalia.player.compat.mapper

import nl.garnolin.mcdpg.amalia.core.core.model.Control as LegacyControl
import nl.garnolin.mcdpg.amalia.model.Control

/**
 * The legacy state listeners know a control by its type name.
 */
internal fun Control.toLegacyControl(): LegacyControl = LegacyControl().apply { type = name }
