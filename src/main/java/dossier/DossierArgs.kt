package dossier

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The dossier page's navigation argument: the id of the dossier it shows (set by
 * SectionViewModel.openDossier and the dossier deep links).
 */
data class DossierArgs(val dossierId: String) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putString(DOSSIER_ID, dossierId) }

    companion object {
        private const val DOSSIER_ID = "dossierId"

        @JvmStatic
        fun fromBundle(bundle: Bundle): DossierArgs {
            bundle.classLoader = DossierArgs::class.java.classLoader
            val dossierId = requireNotNull(bundle.getString(DOSSIER_ID)) { "Argument \"$DOSSIER_ID\" is missing" }
            return DossierArgs(dossierId)
        }
    }
}
