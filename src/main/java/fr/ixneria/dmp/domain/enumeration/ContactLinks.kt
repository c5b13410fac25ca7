package fr.ixneria.dmp.domain.enumeration

import fr.ixneria.dmp.R

/**
 * The patient's tie to an emergency or trusted contact (HL7 personal relationship codes); with
 * PATIENT_LINK_OTHER the tie is the text the patient types.
 */
enum class ContactLinks(val code: String, val labelId: Int) {
    PATIENT_LINK_SPOUSE("SPS", R.string.contact_link_spouse),
    PATIENT_LINK_PARENT("PRN", R.string.contact_link_parent),
    PATIENT_LINK_CHILD("CHILD", R.string.contact_link_child),
    PATIENT_LINK_SIBLING("SIB", R.string.contact_link_sibling),
    PATIENT_LINK_FRIEND("FRND", R.string.contact_link_friend),
    PATIENT_LINK_OTHER("OTH", R.string.contact_link_other)
}

/** The tie to a helping or helped contact, written with its code system. */
enum class HelpContactLinks(val code: String, val labelId: Int, val codeSystem: String) {
    SPOUSE("SPS", R.string.contact_link_spouse, ROLE_CODE_SYSTEM),
    PARENT("PRN", R.string.contact_link_parent, ROLE_CODE_SYSTEM),
    CHILD("CHILD", R.string.contact_link_child, ROLE_CODE_SYSTEM),
    FRIEND("FRND", R.string.contact_link_friend, ROLE_CODE_SYSTEM)
}

/** The legal representative's tie to the patient. */
enum class LegalRepLinks(val code: String, val labelId: Int) {
    PARENT("PRN", R.string.contact_link_parent),
    GUARDIAN("GUARD", R.string.contact_link_guardian)
}

/** HL7 v3 RoleCode. */
const val ROLE_CODE_SYSTEM = "2.16.840.1.113883.5.111"
