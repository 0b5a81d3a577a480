/*
 * Holds the legacy video UI's optional error message transformer and fonts. They are collected
 * through a DSL builder whose setters may be called in any order.
 */
package nl.garnolin.mcdpg.amalia.video.ui

import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModuleDsl
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettings
import nl.garnolin.mcdpg.amalia.video.ui.data.error.MCDPGVideoUiErrorMessageTransformer

public class AmaliaVideoUiSettings(
    public val errorMessageTransformer: MCDPGVideoUiErrorMessageTransformer?,
    public val fonts: AmaliaVideoUiFonts?,
) : AmaliaModuleSettings {
    /**
     * Without a transformer every error keeps its default message; without fonts the video UI
     * keeps the SDK's own fonts.
     */
    @AmaliaModuleDsl
    public class Builder {
        private var errorMessageTransformer: MCDPGVideoUiErrorMessageTransformer? = null
        private var fonts: AmaliaVideoUiFonts? = null

        /**
         * Each setter overwrites its previous value, so the last call wins and build reads
         * whatever is set at that moment.
         */
        public fun setErrorMessageTransformer(transformer: MCDPGVideoUiErrorMessageTransformer) {
            errorMessageTransformer = transformer
        }

        public fun setFonts(fonts: AmaliaVideoUiFonts) {
            this.fonts = fonts
        }

        /**
         * Each build call makes a new settings object from the current values.
         */
        public fun build(): AmaliaVideoUiSettings = AmaliaVideoUiSettings(errorMessageTransformer, fonts)
    }
}
