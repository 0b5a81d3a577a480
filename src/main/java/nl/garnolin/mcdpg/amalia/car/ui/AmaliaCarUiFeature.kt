/*
 * Features the car UI settings can enable; RadioTab is the only one.
 */
package nl.garnolin.mcdpg.amalia.car.ui

import nl.garnolin.mcdpg.amalia.module.definition.feature.AmaliaModuleFeature

public enum class AmaliaCarUiFeature : AmaliaModuleFeature{
    RadioTab
}
