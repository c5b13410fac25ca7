package fr.ixneria.dmp.network.dto

/**
 * A single boolean sent to the server (CGU acceptance, masked or emergency access, minor traces).
 */
class BooleanRest {
    var value: Boolean? = null
}
