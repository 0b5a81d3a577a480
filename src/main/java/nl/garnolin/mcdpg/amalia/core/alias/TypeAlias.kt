/*
 * Re-exports four annotation types from the prerequisites annotations package under short names,
 * so callers can import them from the alias package.
 */
package nl.garnolin.mcdpg.amalia.core.alias

typealias IKeepOriginalFields = nl.garnolin.mcdpg.amalia.core.utils.prerequisites.annotations.IKeepOriginalFields
typealias APIContract = nl.garnolin.mcdpg.amalia.core.utils.prerequisites.annotations.APIContract
typealias IntermediaryObject = nl.garnolin.mcdpg.amalia.core.utils.prerequisites.annotations.IntermediaryObject
typealias Warning = nl.garnolin.mcdpg.amalia.core.utils.prerequisites.annotations.Warning
