package app.ads.config

/**
 * The consents builder that the ad factory and router are given; the consents themselves reach
 * them ready-made through createAd.
 */
class ConsentsBuilder
