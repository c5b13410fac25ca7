package fr.ixneria.dmp.healthworker.models

import java.io.Serializable

/**
 * A profession of the search list; a null code stands for every profession.
 */
class Profession(val codeProfession: String?, val professionName: String) : Serializable {
    override fun toString(): String = professionName
}

/**
 * A place where a health worker works.
 */
class StructureData : Serializable {
    var name: String? = null
    var address: String? = null
    var zipCode: String? = null
    var city: String? = null
    var phone: String? = null
}
