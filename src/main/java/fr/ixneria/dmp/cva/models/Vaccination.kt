/*
 * Holds one dose as mutable fields plus alias properties that delegate to them, so callers using
 * either name read and write the same storage. Its diseases come from a cached ATC referential,
 * and three enums map the coded administration values to French labels.
 */
package fr.ixneria.dmp.cva.models

import app.cva.repository.AutocompleteCache
import fr.ixneria.dmp.healthworker.models.Healthworker
import java.io.Serializable
import java.util.Date

/** One dose of the vaccination booklet (CVA), as read from and written to its CDA. */
class Vaccination(var name: String, @JvmField var date: Date, var atcCode: String) : Serializable {
    @JvmField var doseUniqueIdentifier: String? = null
    @JvmField var lotNumberText: String? = null
    @JvmField var administrationType: AdministrationType? = null
    @JvmField var administrationRoute: AdministrationRoute? = null
    @JvmField var administrationSite: AdministrationSite? = null
    @JvmField var comment: String? = null
    @JvmField var cisCode: String? = null
    @JvmField var performerName: String? = null
    @JvmField var performer: Healthworker? = null
    @JvmField var authorName: String? = null
    @JvmField var author: Healthworker? = null

    /**
     * Delegated aliases: writing vaccineName, doseDate or code changes name, date or atcCode, and
     * the reverse.
     */
    var vaccineName: String by ::name
    fun vaccineName(): String = name
    var doseDate: Date by ::date
    var code: String by ::atcCode
    val codeVaccin: String get() = atcCode
    /**
     * An unset identifier reads as an empty string rather than null.
     */
    val id: String get() = doseUniqueIdentifier ?: ""
    var vaccineId: String? by ::cisCode
    var lotNumber: String? by ::lotNumberText
    var type: AdministrationType? by ::administrationType
    var vaccinator: Healthworker? by ::performer
    var vaccinatorName: String? by ::performerName
    /**
     * Read-only: healthcareProvider can only be changed through author.
     */
    val healthcareProvider: Healthworker? get() = author

    /** The diseases of the vaccine's ATC code in the pathology referential, "Autre / Inconnu" without one. */
    fun diseases(): List<String> = AutocompleteCache.vaccineATCCodes
        ?.firstOrNull { it.codeATC == atcCode }?.pathologyLabelList?.filterNotNull()?.takeIf { it.isNotEmpty() }
        ?: listOf("Autre / Inconnu")

    /**
     * Joins the disease labels with a comma and a space: labels A and B give "A, B".
     */
    fun details(): String = diseases().joinToString(", ")

    enum class AdministrationType(val code: String?, val label: String) {
        INITIMMUNIZ("INITIMMUNIZ", "Primo-vaccination"),
        BOOSTER("BOOSTER", "Rappel"),
        UNKNOWN(null, "Inconnu");

        companion object {
            /**
             * A null code gives null, not UNKNOWN, even though UNKNOWN's own code is null; a code
             * matching no entry also gives null.
             */
            fun fromCode(code: String?): AdministrationType? = if (code == null) null else values().firstOrNull { it.code == code }
        }
    }

    enum class AdministrationRoute(val code: String, val label: String) {
        IM("IM", "Intramusculaire"),
        SQ("SQ", "Sous-cutanée"),
        IDINJ("IDINJ", "Intradermique"),
        PO("PO", "Orale"),
        NASINHL("NASINHL", "Nasale");

        companion object {
            /**
             * No entry has a null code, so a null or unknown code gives null.
             */
            fun fromCode(code: String?): AdministrationRoute? = values().firstOrNull { it.code == code }
        }
    }

    enum class AdministrationSite(val code: String, val label: String) {
        LD("LD", "Deltoïde gauche"),
        RD("RD", "Deltoïde droit"),
        LVL("LVL", "Cuisse gauche"),
        RVL("RVL", "Cuisse droite");

        companion object {
            /**
             * A null or unmatched code gives null.
             */
            fun fromCode(code: String?): AdministrationSite? = values().firstOrNull { it.code == code }
        }
    }
}
