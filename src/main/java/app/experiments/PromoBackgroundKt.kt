/*
 * Picks VARIANT only when AB_TEST_PROMO_BACKGROUND is exactly "A", else BASELINE.
 */
package app.experiments

import app.abtest.AbTestSource

fun AbTestSource.promoBackground(): PromoVariant =
    if (getValue("AB_TEST_PROMO_BACKGROUND") == "A") PromoVariant.VARIANT else PromoVariant.BASELINE
