package fr.ixneria.dmp.healthworker.models

import java.io.Serializable

/** A coded value of a CDA: code, code system (oid), display name and code system name. */
class Code : Serializable {
    var code: String? = null
    var oidType: String? = null
    var label: String? = null
    var codeSystemName: String? = null
}

/** A health worker as a CDA names one (vaccinator, author). */
class Healthworker : Serializable {
    var firstName: String? = null
    var lastName: String? = null
    var identifier: String? = null
    var root: String? = null
    var specialityDisplayName: String? = null
    var specialityCode: String? = null
    var specialityCodeSystem: String? = null
    var organizationId: String? = null
    var organizationRoot: String? = null
    var organizationDisplayName: String? = null
    var organizationStandardIndustryClassCode: Code? = null

    /** The profession, by default the speciality read from the CDA, so that a rewrite keeps it. */
    var profession: String? = null
        get() = field ?: specialityDisplayName

    fun displayName(): String = listOfNotNull(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ")
}
