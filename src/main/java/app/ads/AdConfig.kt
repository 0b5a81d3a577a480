package app.ads

/**
 * One ad network's ready config for one slot (DFP, Privivan, Melsadex, Open Measurement or a
 * disabled slot), made by advertising.config.AdConfig.convert.
 */
interface AdConfig
