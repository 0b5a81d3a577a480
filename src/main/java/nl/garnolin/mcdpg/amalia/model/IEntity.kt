package nl.garnolin.mcdpg.amalia.model

/*
 * The entity contract stands in nl.garnolin.mcdpg.amalia.core.core.model; the modern models name
 * it from this package.
 */

public typealias IEntity = nl.garnolin.mcdpg.amalia.core.core.model.IEntity
