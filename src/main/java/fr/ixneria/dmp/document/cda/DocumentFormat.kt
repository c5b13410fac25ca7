package fr.ixneria.dmp.document.cda

import app.document.cda.CodedValue

private const val IHE_FORMAT_OID = "1.3.6.1.4.1.19376.1.2.3"
private const val DMP_FORMAT_OID = "1.2.250.1.213.1.1.4.2.282"

/**
 * The format of a document: the format code of its DocumentReference (content[0].format[0]), and
 * for the formats sent as a CDA non-XML body, the media type of that body. The order matters to
 * DocumentDetailsFragment, which shows PDF (4) and HTML (5) again from its full-screen data.
 */
enum class DocumentFormat(
    override val code: String,
    override val systemOid: String,
    override val label: String,
    val cdaMediaType: String
) : CodedValue {
    JPEG("urn:dmp:format:jpeg", DMP_FORMAT_OID, "Document à corps non structuré en JPEG", "image/jpeg"),
    TEXT("urn:ihe:iti:xds-sd:text:2008", IHE_FORMAT_OID, "Document à corps non structuré en texte brut", "text/plain"),
    RTF("urn:dmp:format:rtf", DMP_FORMAT_OID, "Document à corps non structuré en RTF", "text/rtf"),
    TIFF("urn:dmp:format:tiff", DMP_FORMAT_OID, "Document à corps non structuré en TIFF", "image/tiff"),
    PDF("urn:ihe:iti:xds-sd:pdf:2008", IHE_FORMAT_OID, "Document à corps non structuré en PDF", "application/pdf"),
    HTML_CDA("urn:dmp:format:html", DMP_FORMAT_OID, "Document à corps non structuré en HTML", "text/html"),
    HTML_RCP("urn:dmp:format:html:rcp", DMP_FORMAT_OID, "Fiche RCP en HTML", "text/html"),
    CDA_STRUCTURE("urn:dmp:format:cda", DMP_FORMAT_OID, "Document à corps structuré", "text/xml"),
    CDA_AUTO_PRESENTABLE("urn:dmp:format:cda:auto", DMP_FORMAT_OID, "Document à corps structuré auto-présentable", "application/xslt+xml"),
    VOLONTES_ET_DROITS("urn:dmp:format:volontes-droits", DMP_FORMAT_OID, "Volontés et droits du patient", "text/plain"),
    VACCINATIONS("urn:dmp:format:vaccinations", DMP_FORMAT_OID, "Carnet de vaccination", "text/xml"),
    HR_XML("urn:dmp:format:remboursements", DMP_FORMAT_OID, "Historique des remboursements", "text/xml");

    companion object {
        // The formats a file picked by the user can be sent as, in a non-XML body.
        private val nonStructuredFormats = listOf(JPEG, TEXT, RTF, TIFF, PDF)

        /** The format of this format code, or null when the code is none of them. */
        fun getDocumentFormatFromCode(code: String?): DocumentFormat? = values().firstOrNull { it.code == code }

        /** The non-structured format whose body has this media type, or null. */
        fun getNonStructuredFormatFromMimeType(mime: String): DocumentFormat? =
            nonStructuredFormats.firstOrNull { it.cdaMediaType.equals(mime, true) }
    }
}
