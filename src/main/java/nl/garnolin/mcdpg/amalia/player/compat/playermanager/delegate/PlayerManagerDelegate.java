package nl.garnolin.mcdpg.amalia.player.compat.playermanager.delegate;

import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.resolve.SourceResolverCallback;
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AmaliaMediaSource;

/**
 * A player behind the compat layer that is given its media: the legacy engine or the modern
 * pipeline.
 */
public interface PlayerManagerDelegate extends PlayerManagerFixedMediaDelegate {
    /**
     * Sets {@code source} and tells {@code callback} (if any) once it is resolved.
     */
    void setSource(AmaliaMediaSource source, SourceResolverCallback callback);
}
