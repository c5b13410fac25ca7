/*
 * Keeps each session value, keyed by an Info entry, as a pair of bytes produced by the security
 * service: the encrypted value and a signature over those encrypted bytes. Strings are turned into
 * UTF-8 bytes before they are encrypted. setSecurityService must run before any non-empty set, and
 * before any get of a stored pair, because both paths dereference the service with !!. A null or
 * empty value, or an encryption or signing step that returns nothing, leaves a null entry, and get
 * reads that back as null.
 */
package fr.ixneria.dmp.session

import app.security.BWService
import app.security.BytePair
import java.nio.charset.StandardCharsets
import java.util.EnumMap

/**
 * The session's values, held in memory encrypted and signed by the security service: a value is
 * read back only when its signature verifies.
 */
object SecuredSession {
    private val internalDict = EnumMap<Info, BytePair?>(Info::class.java)
    private var securityService: BWService? = null

    fun getSecurityService(): BWService? = securityService

    fun setSecurityService(securityService: BWService?) {
        this.securityService = securityService
    }

    /**
     * Drops every stored value but keeps the security service, so the next login can store values
     * straight away.
     */
    fun clearSession() {
        internalDict.clear()
    }

    private fun getData(key: Info): ByteArray {
        // A missing key, a null entry or a pair with a null half all give an empty array; only a
        // complete pair is passed to decrypt.
        val pair = internalDict[key] ?: return ByteArray(0)
        val first = pair.first
        val second = pair.second
        if (first != null && second != null) {
            return securityService!!.decrypt(first, second)
        }
        return ByteArray(0)
    }

    fun remove(key: Info) {
        internalDict.remove(key)
    }

    operator fun get(key: Info): String? {
        val data = getData(key)
        // An empty result becomes null, so an empty string that was stored reads back the same as
        // an absent one.
        return if (data.isNotEmpty()) String(data, StandardCharsets.UTF_8) else null
    }

    operator fun set(key: Info, value: String?) {
        if (value != null) {
            set(key, value.toByteArray(StandardCharsets.UTF_8))
            return
        }
        // Unlike remove, this keeps the key with a null entry; get returns null for both.
        internalDict[key] = null
    }

    operator fun set(key: Info, value: ByteArray?) {
        var pair: BytePair? = null
        // The pair stays null unless encryption and then signing each return bytes, so a failed
        // step never stores half a pair.
        if (value != null && value.isNotEmpty()) {
            val securityService = securityService!!
            val encrypted = securityService.encrypt(value)
            if (encrypted.isNotEmpty()) {
                // The encrypted bytes, not the plain ones, are signed, with the service's own
                // signing key.
                val signed = securityService.sign(encrypted, securityService.keySign, true)
                if (signed.isNotEmpty()) {
                    pair = BytePair(encrypted, signed)
                }
            }
        }
        internalDict[key] = pair
    }

    enum class Info {
        INSC,
        NIR,
        LOGIN,
        SELECTED_PROFILE,
        TOKEN_SESSION,
        FIRSTNAME,
        LASTNAME,
        SEX,
        BIRTHDATE,
        MOBILE_ID,
        PASSWORD,
        LASTCONNECTIONDATE,
        SESSIONDATE,
        CREATEDBY,
        CREATEDDATE,
        REACTIVATION,
        VISUALISATION_TRACE_MINOR,
        ACCEPTEDCGU,
        MINOR,
        BACKGROUND_TIMER,
        CREATEDBYCNAM
    }
}
