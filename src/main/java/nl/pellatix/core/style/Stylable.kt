package nl.pellatix.core.style

/** A style set that a widget or page can be themed with. */
interface Stylable
