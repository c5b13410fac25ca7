/*
 * Holds one Etablissement that Gson reads from the JSON key "structureDataResponseMobile", and is
 * Java-Serializable.
 */
package fr.ixneria.dmp.healthworker.wrapper

import com.google.gson.annotations.SerializedName
import fr.ixneria.dmp.healthworker.dto.Etablissement
import java.io.Serializable

data class EtablissementWrapper(
    @field:SerializedName("structureDataResponseMobile")
    val etablissement: Etablissement
) : Serializable
