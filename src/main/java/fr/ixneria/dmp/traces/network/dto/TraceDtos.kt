package fr.ixneria.dmp.traces.network.dto

import fr.ixneria.dmp.traces.Trace

/**
 * Whose access history is asked for (last name, first name).
 */
class TraceParameters {
    var nom: String? = null
    var prenom: String? = null
}

class TraceResponseMobile {
    var traces: List<Trace>? = null
}
