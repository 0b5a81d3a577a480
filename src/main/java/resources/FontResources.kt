/*
 * Collects the resource ids of the app's bundled fonts in one object, for code that loads fonts by
 * id.
 */
package resources

import com.pritefen.R

/** The font resources of the app's font families. */
object FontResources {
    val robotoRegular = R.font.roboto_regular
    val robotoBold = R.font.roboto_bold
    val stagRegular = R.font.stag_regular
    val robotoSlabMedium = R.font.roboto_slab_medium
    val robotoSlabBold = R.font.roboto_slab_bold
    /**
     * Both Flama fields use the semi-condensed cut.
     */
    val flamaMedium = R.font.flama_pro_semicond_medium
    val flamaBold = R.font.flama_pro_semicond_bold
    val stagSansMedium = R.font.stag_sans_medium
}
