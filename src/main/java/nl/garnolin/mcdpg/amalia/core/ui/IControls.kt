/*
 * Marker type for a controls layer; it declares no members.
 */
package nl.garnolin.mcdpg.amalia.core.ui

interface IControls
