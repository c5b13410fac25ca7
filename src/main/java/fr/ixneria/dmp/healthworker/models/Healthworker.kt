package fr.ixneria.dmp.healthworker.models

import java.io.Serializable

/**
 * A code read from a CDA: its code, the OID of its code system, its label and the code system's
 * name.
 */
class Code : Serializable {
    var code: String? = null
    var oidType: String? = null
    var label: String? = null
    var codeSystemName: String? = null
}

/**
 * Who performed or delivered a care: a health worker or a health facility.
 */
interface Actor : Serializable {
    var identifier: String?
    fun displayName(): String?
}

/**
 * A health worker read from a CDA (an assigned person with its ids, speciality and organization).
 */
class Healthworker : Actor {
    var firstName: String? = null
    var lastName: String? = null
    override var identifier: String? = null
    var root: String? = null
    var specialityDisplayName: String? = null
    var specialityCode: String? = null
    var specialityCodeSystem: String? = null
    var profession: String? = null
    var organizationId: String? = null
    var organizationRoot: String? = null
    var organizationDisplayName: String? = null
    var organizationStandardIndustryClassCode: Code? = null

    /** First name and last name; null when the CDA gives neither. */
    override fun displayName(): String? =
        listOfNotNull(firstName, lastName).joinToString(" ").trim().ifEmpty { null }
}

/**
 * A health facility read from a CDA (a represented organization).
 */
class HealthFacility : Actor {
    var name: String? = null
    override var identifier: String? = null

    /** The facility's name; null when the CDA gives none. */
    override fun displayName(): String? = name?.trim()?.ifEmpty { null }
}
