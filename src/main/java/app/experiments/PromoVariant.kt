/*
 * The two outcomes promoBackground returns for the promo background test.
 */
package app.experiments

enum class PromoVariant {
    BASELINE, VARIANT
}
