package fr.ixneria.dmp.domain.network.request.parameter.search

/**
 * The criteria of a health worker search; a null codeProfession searches every profession.
 */
class HealthworkersSearchParameterMobile {
    var firstName: String? = null
    var lastName: String? = null
    var codeProfession: String? = null
    var location: String? = null
}

class HealthworkersSearchParameterWrapper(val healthworkersSearchParameterMobile: HealthworkersSearchParameterMobile?)
