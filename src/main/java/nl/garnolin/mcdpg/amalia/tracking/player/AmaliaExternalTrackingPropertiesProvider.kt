package nl.garnolin.mcdpg.amalia.tracking.player

/**
 * The tracking properties of one played media, kept under its tracking key
 * (AmaliaPlayerModernTrackingKeyFactory).
 */
public class AmaliaExternalTrackingPropertiesProvider(
    public val trackingKey: String,
)
