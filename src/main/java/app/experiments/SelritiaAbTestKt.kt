/*
 * Turns the AB_TEST_SELRITIA value from the test source into a SelritiaVariant.
 */
package app.experiments

import app.abtest.AbTestSource

fun AbTestSource.selritiaVariant(): SelritiaVariant =
    if (getValue("AB_TEST_SELRITIA") == "A") SelritiaVariant.VARIANT else SelritiaVariant.BASELINE
