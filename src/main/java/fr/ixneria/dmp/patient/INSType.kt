package fr.ixneria.dmp.patient

/**
 * The kinds of the patient's national health identifier (INS): the identifier type code of its
 * HL7 CX form, its label and the OID of its assigning authority.
 */
enum class INSType(private val typeCode: String, val label: String, val oid: String) {
    INS_C("INS-C", "INS-C", "1.2.250.1.213.1.4.2"),
    INS_NIR("NH", "INS-NIR", "1.2.250.1.213.1.4.8"),
    INS_NIA("NH", "INS-NIA", "1.2.250.1.213.1.4.9"),
    SONDE("SONDE", "INS-NIR-TEST", "1.2.250.1.213.1.4.10");

    fun value(): String = typeCode

    companion object {
        /** The label of the INS kind whose authority is [oid], or null. */
        @JvmStatic
        fun getINSTypeLabelByOid(oid: String?): String? = values().firstOrNull { it.oid == oid }?.label
    }
}
