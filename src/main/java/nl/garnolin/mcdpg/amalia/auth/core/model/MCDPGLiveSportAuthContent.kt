package nl.garnolin.mcdpg.amalia.auth.core.model

/**
 * The live-sport content that MCDPGAuthProvider.getLiveSportAuthView builds its view for.
 */
interface MCDPGLiveSportAuthContent
