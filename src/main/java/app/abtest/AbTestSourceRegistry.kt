/*
 * Single shared AbTestSource that forwards every call to a composite of the Firebase and
 * dynamic-config providers.
 */
package app.abtest

import abtest.CompositeAbTestProvider
import abtest.DynamicConfigAbTestProvider
import abtest.FirebaseAbTestProvider

object AbTestSourceRegistry : AbTestSource by CompositeAbTestProvider(
    FirebaseAbTestProvider(),
    DynamicConfigAbTestProvider(),
)
