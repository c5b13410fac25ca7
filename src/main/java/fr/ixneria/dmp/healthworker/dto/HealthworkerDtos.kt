package fr.ixneria.dmp.healthworker.dto

import com.google.gson.annotations.SerializedName
import fr.ixneria.dmp.healthworker.models.Profession
import fr.ixneria.dmp.healthworker.models.StructureData
import fr.ixneria.dmp.network.dto.StatusResponse
import java.io.Serializable

// The health workers as the server describes them: found by a search, or one in detail.

/**
 * The result of a search; tooManyResult tells that the criteria matched more than the server
 * sends.
 */
class Authors {
    var healthworkersList: List<Author>? = null
    var tooManyResult: Boolean = false

    fun hasTooManyResult(): Boolean = tooManyResult
}

/**
 * A health structure (establishment).
 */
class Etablissement : StatusResponse(), Serializable {
    var name: String? = null
    var structureDatas: List<StructureData>? = null
}

class Professions {
    var listProfessions: List<Profession> = emptyList()
}
