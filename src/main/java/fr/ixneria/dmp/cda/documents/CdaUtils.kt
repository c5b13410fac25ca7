/*
 * Builds HL7 CDA R2 clinical documents as XML strings from a FHIR DocumentReference whose
 * contained Patient supplies every identity value. loadPatientInfo must run before any block
 * builder, because it fills the mutable patient fields that the recordTarget, author, custodian,
 * legal authenticator and performer blocks all read. buildCDAFromDocumentReference concatenates
 * the header, the participants and exactly one body, either a base64 non-XML body or a structured
 * XML fragment supplied by the caller. buildVolontesEtDroitsCDA either generates a fresh document
 * through that path or copies an existing DOM. For a copied document it then rewrites ids, dates
 * and participants through XPath, and in both cases it inserts the informant blocks from
 * buildInformantNode before serialising. All state lives in instance fields, so two builds running
 * at once on one instance would overwrite each other's patient data.
 */
package fr.ixneria.dmp.cda.documents

import androidx.annotation.Keep
import app.document.cda.CdaMapper
import app.document.cda.DocumentCode
import app.document.cda.XMLUtils as XmlUtils
import app.document.error.ConversionException
import app.document.error.DocumentException
import fr.ixneria.dmp.document.cda.DocumentFormat
import fr.ixneria.dmp.patient.network.dto.DMPDataMobile
import java.io.IOException
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import javax.xml.XMLConstants
import javax.xml.parsers.ParserConfigurationException
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerException
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMResult
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import javax.xml.xpath.XPathConstants
import javax.xml.xpath.XPathExpressionException
import javax.xml.xpath.XPathFactory
import org.apache.commons.lang3.StringEscapeUtils
import org.apache.commons.lang3.StringUtils
import org.hl7.fhir.instance.model.DocumentReference
import org.hl7.fhir.instance.model.Enumerations.AdministrativeGender
import org.hl7.fhir.instance.model.Identifier
import org.hl7.fhir.instance.model.Patient
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.xml.sax.SAXException

internal class CdaUtils {

    /**
     * Both lateinit fields are assigned only in loadPatientInfo, so reading them before that call
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var patientInfo: Patient
    private lateinit var patientInfoId: Identifier
    /**
     * The string fields below hold patient values already shaped for the XML: the root without its
     * "urn:oid:" prefix, gender as a one-letter code and birth date as yyyyMMdd. They persist
     * between calls and each loadPatientInfo overwrites them.
     */
    private var patientInfoIdRoot: String? = null
    private var patientInfoIdExtension: String? = null
    private var patientInfoFamilyName: String? = null
    private var patientInfoGivenName: String? = null
    private var patientInfoGender: String? = null
    private var patientInfoBirthDate: String? = null
    /**
     * These three fields hold the single chosen body. The body section at the end of
     * buildCDAFromDocumentReference tests these fields, not the method parameters.
     */
    private var componentNonXMLBodyTextMediaType: String? = null
    private var componentNonXMLBodyTextB64: String? = null
    private var xmlStructuredBody: String? = null
    /**
     * When true, the generated header gets an extra templateId. buildVolontesEtDroitsCDA sets it,
     * and no code here sets it back to false, so later builds on the same instance keep emitting
     * that templateId.
     */
    internal var isVolontesEtDroits = false

    /**
     * Loads the patient and resolves the DocumentFormat from the format code. It then checks that
     * exactly one of contentB64 and contentStructuredBody is non-null and appends the sections in
     * CDA order: header, recordTarget, author, custodian, legalAuthenticator, documentationOf,
     * optional relatedDocument, componentOf and the body. Names, codes and labels pass through
     * escape. Ids, dates, the language code and the structured body are appended as given.
     */
    @Throws(ConversionException::class)
    fun buildCDAFromDocumentReference(
        docRef: DocumentReference,
        contentB64: String?,
        contentStructuredBody: String?
    ): String {
        // recherche patient
        loadPatientInfo(docRef)

        //check le formatCode
        val formatCodeCoding = docRef.content[0].format[0]

        // Only the first format of the first content entry is consulted. A code that
        // DocumentFormat does not know stops the build before any XML is written.
        val formatCode = formatCodeCoding.code
        //trouve format
        val documentFormat = DocumentFormat.getDocumentFormatFromCode(formatCode)
            ?: throw ConversionException(
                "erreur interne lors de la constitution du CDA : " + "type mime CDA non trouvé pour formatCode=" + formatCode
            )

        // constitution du CDA
        val cda = StringBuffer()
        /// check des 2 body
        if (contentB64 == null && contentStructuredBody == null) {
            // This branch runs when neither body is given, and the next check rejects the case
            // where both are given. Past both checks, exactly one body is non-null.
            throw ConversionException("erreur interne lors de la constitution du CDA : aucun corps de document n'a été fourni")
        }
        if (contentB64 != null && contentStructuredBody != null) {
            throw ConversionException("erreur interne lors de la constitution du CDA : 2 corps ont été fourni (structuré et non structuré) or 1 seul n'est possible")
        }

        // Clearing the fields before assigning them keeps a body left by an earlier call on this
        // instance out of the new document.
        componentNonXMLBodyTextMediaType = null
        componentNonXMLBodyTextB64 = null
        xmlStructuredBody = null
        if (contentB64 != null) {
            // Only the base64 body needs a media type, taken from the resolved DocumentFormat; a
            // structured body carries none.
            this.componentNonXMLBodyTextMediaType = documentFormat.cdaMediaType
            this.componentNonXMLBodyTextB64 = contentB64
        } else {
            this.xmlStructuredBody = contentStructuredBody
        }

        // header
        cda.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>")
        // clinical-document
        cda.append("<ClinicalDocument xmlns=\"urn:hl7-org:v3\">")
        // realm Code
        cda.append("<realmCode code=\"FR\"/>")
        // typeId
        cda.append("<typeId root=\"2.16.840.1.113883.1.3\" extension=\"POCD_HD000040\"/>")
        // templatId
        cda.append("<templateId root=\"2.16.840.1.113883.2.8.2.1\"/>")
        cda.append("<templateId root=\"1.2.250.1.213.1.1.1.1\"/>")
        cda.append("<templateId root=\"1.3.6.1.4.1.19376.1.2.20\"/>")
        // The extra templateId appears only when isVolontesEtDroits is set, which
        // buildVolontesEtDroitsCDA does before it calls this method.
        if (isVolontesEtDroits) {
            cda.append("<templateId root=\"1.2.250.1.213.1.1.1.9\"/>")
        }
        // id
        cda.append("<id root=\"" + docRef.masterIdentifier.value?.replace("urn:oid:", "") + "\"/>")
        // code
        cda.append(
            "<code code=\"" + escape("EXPPAT_2") + "\" codeSystem=\"1.2.250.1.213.1.1.4.12\" displayName=\""
                    + escape("Document du patient") + "\"/>"
        )
        // When the description is null, the title element is empty rather than holding the text
        // "null".
        cda.append("<title>" + docRef.description?.let { escape(it) }.orEmpty() + "</title>")
        // effectiveTime
        val date = docRef.indexed
        // effectiveTime, the legalAuthenticator time, the author time and the encounter low value
        // are all formatted from docRef.indexed, so they carry the same instant.
        cda.append("<effectiveTime value=\"" + getFormattedDate(date) + "\"/>")

        // confidentialityCode
        cda.append("<confidentialityCode code=\"N\" codeSystem=\"2.16.840.1.113883.5.25\" displayName=\"Normal\"/>")
        // languageCode
        cda.append("<languageCode code=\"" + docRef.content[0].attachment.language + "\"/>")

        // recordTarget
        val recordTarget = StringBuffer()
        // The OFFICIAL identifier found in loadPatientInfo identifies the patient here. The same
        // patient is written again as author, legal authenticator, performer and custodian.
        recordTarget.append("<recordTarget><patientRole>")
        recordTarget.append("<id root=\"" + patientInfoIdRoot + "\" extension=\"" + patientInfoIdExtension + "\"/>")
            .append("<addr nullFlavor=\"UNK\"/>")
            .append("<telecom nullFlavor=\"UNK\"/>")
            .append("<patient>")
            .append("<name>")
            .append("<family qualifier=\"SP\">" + escape(patientInfoFamilyName) + "</family>")
        // given
        recordTarget.append("<given>" + escape(patientInfoGivenName) + "</given>")
        // After the name, administrativeGenderCode and birthTime are each left out entirely when
        // the matching field is null. For example, a patient with gender OTHER gets no gender
        // element.
        recordTarget.append("</name>")
        // genre
        recordTarget
            .append(
                if (patientInfoGender == null) ""
                else "<administrativeGenderCode code=\"" + patientInfoGender
                        + "\" codeSystem=\"2.16.840.1.113883.5.1\"/>"
            )
            .append(
                if (patientInfoBirthDate == null) ""
                else "<birthTime value=\"" + patientInfoBirthDate + "\"/>"
            )
            .append("</patient>")
            .append("</patientRole>")
            .append("</recordTarget>")

        cda.append(recordTarget.toString())

        // author
        cda.append(buildAuthor(docRef))

        // custodian
        cda.append(buildCustodian())

        // legalAuthenticator
        val legalAuthenticator = StringBuffer()
        legalAuthenticator.append("<legalAuthenticator>")
        // The legal authenticator is the patient, with signature code S and the indexed instant as
        // its time.
        legalAuthenticator.append("<time value=\"" + getFormattedDate(docRef.indexed) + "\" />")
            .append("<signatureCode code=\"S\" />")
            .append("<assignedEntity>")
            .append("<id root=\"" + patientInfoIdRoot + "\" " + "extension = \"" + patientInfoIdExtension + "\" />")
            .append("<addr nullFlavor=\"UNK\" />")
            .append("<telecom nullFlavor=\"UNK\"/>")
            .append("<assignedPerson>")
            .append("<name>")
            .append("<given>" + escape(patientInfoGivenName) + "</given>")
            .append("<family>" + escape(patientInfoFamilyName) + "</family>")
            .append("</name>")
            .append("</assignedPerson>")
            .append("</assignedEntity>")
            .append("</legalAuthenticator>")
        cda.append(legalAuthenticator.toString())

        // documentationOf -> serviceEvent -> code
        val documentationOf = StringBuffer()
        // The serviceEvent code and the performer's standardIndustryClassCode both reuse
        // DocumentCode.GENERIC_EXP_PAT.
        documentationOf.append("<documentationOf>")
        documentationOf.append("<serviceEvent>")
        // The effectiveTime low value below comes from getFormattedServiceDateTime, so it has day
        // precision only. A missing context period start aborts the build there.
        documentationOf.append(
            "<code code=\"" + escape(DocumentCode.GENERIC_EXP_PAT.code) + "\" codeSystem=\"" + DocumentCode.GENERIC_EXP_PAT.systemOid + "\" displayName=\"" + escape(
                DocumentCode.GENERIC_EXP_PAT.label
            ) + "\" />"
        )
        // documentationOf -> serviceEvent -> effectiveTime
        documentationOf.append("<effectiveTime>")
            .append("<low value =\"" + getFormattedServiceDateTime(docRef) + "\" />")
            .append("</effectiveTime>")
            .append("<performer typeCode=\"PRF\" >")
            .append("<assignedEntity>")
            // documentationOf -> serviceEvent -> performer -> assignedEntity -> id
            .append("<id root =\"" + patientInfoIdRoot + "\" " + "extension = \"" + patientInfoIdExtension + "\" />")
            .append("<addr nullFlavor=\"NASK\" />")
            .append("<telecom nullFlavor=\"NASK\" />")
            .append("<assignedPerson>")
            .append("<name>")
            .append("<given>" + escape(patientInfoGivenName) + "</given>")
            // documentationOf -> serviceEvent -> performer -> assignedEntity -> [...] -> family
            .append("<family>" + escape(patientInfoFamilyName) + "</family>")
            // documentationOf -> serviceEvent -> performer -> assignedEntity -> [...] -> representedOrganization -> standardIndustryClassCode
            .append("</name >")
            .append("</assignedPerson >")
            .append("<representedOrganization >")
            .append(
                "<standardIndustryClassCode code =\"" + escape(DocumentCode.GENERIC_EXP_PAT.code)
                        + "\" codeSystem =\"" + DocumentCode.GENERIC_EXP_PAT.systemOid
                        + "\" displayName=\"" + escape(DocumentCode.GENERIC_EXP_PAT.label) + "\"/>"
            )
            .append("</representedOrganization>")
            .append("</assignedEntity>")
            .append("</performer>")
            .append("</serviceEvent>")
            .append("</documentationOf>")

        cda.append(documentationOf.toString())

        // relatedDocument
        val relatedDocument = getUniqueIdToReplace(docRef)
        // The relatedDocument block appears only when getUniqueIdToReplace finds a REPLACES
        // relation that has an id. Otherwise the document carries no replacement link.
        if (relatedDocument != null) {
            cda.append(buildRelatedDocument(relatedDocument))
        }

        // componentOf
        val componentOf = StringBuffer()
        // Unlike the serviceEvent low value, the encounter low value uses the full indexed
        // timestamp with its time zone offset.
        componentOf.append("<componentOf>")
        componentOf.append("<encompassingEncounter>")
        componentOf.append("<effectiveTime>")
        componentOf.append("<low value=\"" + getFormattedDate(docRef.indexed) + "\" />")

        componentOf.append("</effectiveTime>")
            .append("<location>")
            .append("<healthCareFacility>")
            .append(
                "<code code=\"" + escape(DocumentCode.GENERIC_EXP_PAT.code)
                        + "\" codeSystem=\"" + DocumentCode.GENERIC_EXP_PAT.systemOid
                        + "\" displayName=\"" + escape(DocumentCode.GENERIC_EXP_PAT.label) + "\" />"
            )
            .append("</healthCareFacility>")
            .append("</location>")
            .append("</encompassingEncounter>")
            .append("</componentOf>")
        cda.append(componentOf.toString())

        // contenu du document
        if (componentNonXMLBodyTextB64 != null) {
            // The base64 text is inserted unescaped. Characters of the base64 alphabet need no XML
            // escaping.
            val component = StringBuffer()
            component.append("<component>")
                .append("<nonXMLBody>")
                .append(
                    "<text mediaType = \"" + componentNonXMLBodyTextMediaType + "\" " + "representation=\"B64\">"
                            + componentNonXMLBodyTextB64 + "</text>"
                )
                .append("</nonXMLBody>")
                .append("</component>")
            cda.append(component.toString())
        } else if (xmlStructuredBody != null) {
            // The structured body is appended verbatim, so it must already be a complete component
            // element, as buildVolontesEtDroitsCDA supplies.
            cda.append(xmlStructuredBody)
        }

        /// footer
        cda.append("</ClinicalDocument>")
        // The result is returned as a plain string; it is not parsed or validated here.
        return cda.toString()
    }

    /**
     * Resolves the subject reference among the contained resources through CdaMapper and casts the
     * result to Patient. A result that is not a Patient makes the cast throw.
     */
    private fun loadPatientInfo(docRef: DocumentReference) {
        val docRefPatient: Patient =
            CdaMapper.findResourceFromReference(docRef.contained, docRef.subject) as Patient
        patientInfo = docRefPatient
        // The first identifier with use OFFICIAL wins and any others are ignored. A patient with
        // no OFFICIAL identifier stops the build with ConversionException.
        patientInfoId = patientInfo.identifier.firstOrNull { identifier ->
            identifier.use == Identifier.IdentifierUse.OFFICIAL
        }
            ?: throw ConversionException("erreur interne lors de la constitution du CDA : patient" + ".getIdentifier() de type OFFICIAL non trouv" + "é")
        // A system of "urn:oid:1.2.3" becomes the root "1.2.3". A null system leaves the root
        // null.
        patientInfoIdRoot = patientInfoId.system?.replace("urn:oid:", "")
        patientInfoIdExtension = patientInfoId.value
        // Only the first name entry is read, and within it only the first family and the first
        // given value. Empty lists throw an index exception.
        patientInfoFamilyName = patientInfo.name[0].family[0].value
        patientInfoGivenName = patientInfo.name[0].given[0].value
        // MALE maps to M, FEMALE to F and UNKNOWN to U. OTHER, a null gender and any other value
        // map to null, which drops the gender element.
        patientInfoGender =
            when (patientInfo.gender) {
                AdministrativeGender.MALE -> "M"
                AdministrativeGender.FEMALE -> "F"
                AdministrativeGender.OTHER -> null
                AdministrativeGender.UNKNOWN -> "U"
                else -> null
            }
        // The reset comes first so that a patient without a birth date does not inherit the
        // previous patient's birth date.
        patientInfoBirthDate = null
        if (patientInfo.birthDate != null) {
            // The pattern yyyyMMdd in the default time zone turns 14 July 1980 into 19800714.
            val sdf =
                SimpleDateFormat("yyyyMMdd")
            patientInfoBirthDate = sdf.format(patientInfo.birthDate)
        }
    }

    /**
     * Liste des documentReference.relatesTo.relationship. Seul les REPLACES nous interessent.
     *
     * REPLACES = on remplace le document du relatesTo.target
     */
    fun getUniqueIdToReplace(docRef: DocumentReference): String? {
        // Only the first relatesTo entry is examined. Later entries are ignored even when they are
        // REPLACES.
        var replacedCdaDocId: String? = null

        // documentReference à remplacer
        if (docRef.relatesTo != null && !docRef.relatesTo.isEmpty()) {
            val relatesTo = docRef.relatesTo[0]
            if (DocumentReference.DocumentRelationshipType.REPLACES == relatesTo.code) {
                // The target is resolved among the contained resources and then cast to
                // DocumentReference.
                val relatedDocument = CdaMapper.findResourceFromReference(docRef.contained, relatesTo.target)

                // il faut retirer le préfixe de l'id du document à remplacer
                val prefix = "urn:oid:"
                val id = (relatedDocument as DocumentReference).masterIdentifier.value
                if (id != null) {
                    // String.replace removes every occurrence of the prefix, so "urn:oid:1.2.3"
                    // becomes "1.2.3".
                    replacedCdaDocId = id.replace(prefix, "")
                }
            }
        }
        // The result is null when relatesTo is empty, when the first relation is not REPLACES, or
        // when the target has no masterIdentifier value.
        return replacedCdaDocId
    }

    /**
     * Permet de construire le bloc informant d'un CDA (en XML) à partir d'un DMPDataMobile
     */
    @Throws(ConversionException::class)
    fun buildInformantNode(provider: DMPDataMobile): String {

        /*  Informant :
      * - if trust person -> QUAL
      * - sinon if en cas d'urgence -> ECON
      * - sinon if aidant -> CAREGIVER
      * - sinon if aidé -> PAT  */
        val classCode: String = if (provider.isTrustedPerson) {
            "QUAL"
        } else if (provider.isEmergencyPerson) {
            "ECON"
        } else if (provider.isHelpingPerson) {
            "CAREGIVER"
        } else if (provider.isHelpedPerson) {
            "PAT"
        } else {
            // should never happen
            throw ConversionException(
                "erreur interne à la génération d'un Informant CDA : un \"DMPDataMobile\" a été " + "fourni mais non typé (ni personne de confiance, ni personne à prévenir en cas d'urgence"
            )
        }

        // classCode is taken from the first true flag in the order trusted, emergency, helping,
        // helped. A person flagged both trusted and emergency therefore gets QUAL, and a person
        // with no flag is rejected.
        val informant = StringBuffer()

        // informant / relatedEntity
        informant.append("<informant xmlns=\"urn:hl7-org:v3\">")
            .append("<relatedEntity classCode=\"$classCode\">")

        // informant / relatedEntity / code
        var code = "<code code=\"" + escape(provider.tie) + "\" displayName=\"" + escape(
            provider.tieDisplay
        )
        // The codeSystem attribute depends on the flags, not on the chosen classCode. A trusted
        // person who is also flagged as helping gets classCode QUAL and still gets a codeSystem.
        if (provider.isHelpingPerson || provider.isHelpedPerson) {
            code += "\" codeSystem=\"" + escape(provider.tieCodeSystem)
        }
        // The code string leaves the last attribute value open until this line. Both the short
        // form and the codeSystem form are closed here.
        code += "\"/>"
        informant.append(code)

        // informant / relatedEntity / addr
        var addr = StringBuffer()
        // hasAddress decides between a full addr element and a nullFlavor UNK element. Inside
        // addr, each part appears only when it is not blank, in the order street, postal code,
        // city, country.
        if (provider.hasAddress()) {
            addr.append("<addr>")
            if (StringUtils.isNotBlank(provider.address)) {
                addr.append("<streetAddressLine>").append(escape(provider.address))
                    .append("</streetAddressLine>")
            }
            if (StringUtils.isNotBlank(provider.zipCode)) {
                addr.append("<postalCode>").append(escape(provider.zipCode)).append("</postalCode>")
            }
            if (StringUtils.isNotBlank(provider.city)) {
                addr.append("<city>").append(escape(provider.city)).append("</city>")
            }
            if (StringUtils.isNotBlank(provider.country)) {
                addr.append("<country>").append(escape(provider.country)).append("</country>")
            }
            addr.append("</addr>")
        } else {
            addr.append("<addr nullFlavor=\"UNK\"/>")
        }
        informant.append(addr.toString())

        // informant / relatedEntity / telecom
        val telecom = StringBuffer()
        // nullFlavor UNK is used only when email, landline and mobile are all blank. Otherwise
        // each non-blank value becomes its own telecom element, with mailto: or tel: in front, and
        // the mobile number is marked with use MC.
        if (StringUtils.isBlank(provider.email) && StringUtils.isBlank(provider.landlinePhone) && StringUtils.isBlank(
                provider.mobilePhone
            )
        ) {
            telecom.append("<telecom nullFlavor=\"UNK\"/>")
        } else {
            if (StringUtils.isNotBlank(provider.email)) {
                telecom.append("<telecom value=\"mailto:").append(escape(provider.email))
                    .append("\"/>")
            }
            if (StringUtils.isNotBlank(provider.landlinePhone)) {
                telecom.append("<telecom value=\"tel:").append(escape(provider.landlinePhone))
                    .append("\"/>")
            }
            if (StringUtils.isNotBlank(provider.mobilePhone)) {
                telecom.append("<telecom use=\"MC\" value=\"tel:").append(escape(provider.mobilePhone))
                    .append("\"/>")
            }
        }
        informant.append(telecom.toString())

        // informant / relatedEntity / relatedPerson
        val relatedPerson = StringBuffer()
        relatedPerson.append("<relatedPerson>").append("<name>")
        // The prefix element appears only for a non-blank civility. Given and family names are
        // always written, and escape turns a null name into an empty element.
        if (StringUtils.isNotBlank(provider.civility)) {
            relatedPerson.append("<prefix>").append(escape(provider.civility)).append("</prefix>")
        }
        relatedPerson.append("<given>").append(escape(provider.firstName)).append("</given >")
            .append("<family >").append(escape(provider.lastName)).append("</family>")
            .append("</name>").append("</relatedPerson>")
        informant.append(relatedPerson.toString())

        // informant / relatedEntity /fin
        informant.append("</relatedEntity>")
            .append("</informant>")
        // The informant element declares the HL7 default namespace, so that when importXmlFragment
        // parses it on its own, its elements land in that namespace.
        return informant.toString()
    }

    /**
     * Builds the patient's wishes-and-rights document and marks the instance with
     * isVolontesEtDroits. Without an original, it generates a placeholder document; with one, it
     * copies the DOM and refreshes the id, dates, templateId, author, custodian, informants and
     * replacement link. Every informant from the four lists is then inserted before custodian, and
     * the DOM is serialised to a UTF-8 string.
     */
    @Throws(ConversionException::class)
    fun buildVolontesEtDroitsCDA(
        emergencyPersonnes: List<DMPDataMobile>,
        trustedPersonnes: List<DMPDataMobile>,
        helpingPersons: List<DMPDataMobile>,
        helpedPersons: List<DMPDataMobile>,
        docRef: DocumentReference,
        originalCdaVolontesEtDroits: Document?
    ): String {
        // The flag is set before generation so that the header built by
        // buildCDAFromDocumentReference includes the extra templateId.
        isVolontesEtDroits = true

        // recherche patient
        loadPatientInfo(docRef)
        // The listed checked exceptions, including DocumentException from missing nodes, are
        // wrapped into one ConversionException below. Other exceptions propagate unchanged.
        return try {
            val xpath = XPathFactory.newInstance().newXPath()
            // Every XPath expression below uses the prefix h, which has to be resolved through
            // this namespace context.
            xpath.namespaceContext = XmlUtils.Hl7NamespaceContext()
            var cdaToModify: Document
            var source: DOMSource
            val domResult: DOMResult
            var cda: Element
            // A null original leads to a newly generated document with a placeholder text body;
            // otherwise the original is copied and patched.
            if (originalCdaVolontesEtDroits == null) {
                // generer un CDA
                val cdaString = buildCDAFromDocumentReference(
                    docRef, null, "<component><structuredBody>"
                            + "<component><section><text>Ce document est vide et ne possède que des" + " personnes à prévenir en cas d'urgence ou personnes de confiance dans son" + " entête</text></section></component>" + "</structuredBody></component>"
                )
                // The generated string is parsed back into a DOM so that both branches insert
                // informants the same way.
                cdaToModify = XmlUtils.getDocument(cdaString)
                cda = cdaToModify.documentElement
            } else {
                // recopier le CDA original
                val factory = TransformerFactory.newInstance()
                factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true)
                val transformer = factory.newTransformer()
                source = DOMSource(originalCdaVolontesEtDroits)
                domResult = DOMResult()
                // An identity transform into an empty DOMResult builds a new Document, so the
                // edits below do not touch the caller's originalCdaVolontesEtDroits.
                transformer.transform(source, domResult)
                cdaToModify = domResult.node as Document
                cda = cdaToModify.documentElement

                // ajout du templateId volontés et droits s'il est absent
                val templateIdVdRExpr = xpath.compile(
                    "//" + "h:templateId[@root='1.2.250.1.213.1.1.1.9']"
                )
                // The templateId is added only when no templateId with this root exists anywhere
                // in the document, which keeps repeated runs from duplicating it.
                val templateIdVdR = templateIdVdRExpr.evaluate(
                    cdaToModify, XPathConstants.NODE
                ) as Node?
                if (templateIdVdR == null) {
                    // The new templateId goes before the first h:id in document order.
                    val contentIdExpr = xpath.compile("//h:id")
                    val contextId = contentIdExpr.evaluate(cdaToModify, XPathConstants.NODE) as Node?

                    val templateId =
                        XmlUtils.importXmlFragment("<templateId xmlns=\"urn:hl7-org:v3\" root=\"1.2" + ".250.1.213.1.1.1.9\"/>", cdaToModify
                        )
                    cda.insertBefore(templateId, contextId)
                }

                // The prefix is removed from masterIdentifier, and a null value becomes an empty
                // string written into id/@root.
                val id: String = docRef.masterIdentifier.value?.replace("urn:oid:", "").orEmpty()

                // ClinicalDocument/id/@root
                val idRootExpr = xpath.compile("//h:ClinicalDocument/h:id/@root")
                val idRoot = idRootExpr.evaluate(cdaToModify, XPathConstants.NODE) as Node?
                    ?: throw DocumentException("noeud non trouvé : //h:ClinicalDocument/" + "h:id/@root")
                idRoot.nodeValue = id

                // ClinicalDocument/effectiveTime/@value
                val date = getFormattedDate(docRef.indexed)
                // The copied effectiveTime is overwritten with the full indexed timestamp, the
                // same value a freshly generated document would have.
                val effectiveTimeExpr = xpath.compile(
                    "//h:ClinicalDocument/h:effectiveTime/@value"
                )
                val effectiveTime = effectiveTimeExpr.evaluate(
                    cdaToModify, XPathConstants.NODE
                ) as Node?
                    ?: throw DocumentException("noeud non trouvé : //h:ClinicalDocument/" + "h:effectiveTime/@value")
                effectiveTime.nodeValue = date

                // //h:ClinicalDocument/h:documentationOf/h:serviceEvent[h
                // :performer]/h:effectiveTime/h:low/@value
                val low = getFormattedServiceDateTime(docRef)
                // Only a serviceEvent that has a performer is matched, and its low value gets the
                // day-precision service date.
                val lowTimeExpr = xpath.compile(
                    "//h:ClinicalDocument/h:documentationOf/h:" + "serviceEvent[h:performer]/h:effectiveTime/h:low/@value"
                )
                val lowTime = lowTimeExpr.evaluate(
                    cdaToModify, XPathConstants.NODE
                ) as Node?
                    ?: throw DocumentException("noeud non trouvé : //h:ClinicalDocument/h:" + "documentationOf/h:serviceEvent[h:performer]/h:effectiveTime/" + "h:low/@value")
                lowTime.nodeValue = low

                // //h:ClinicalDocument/h:componentOf/h:encompassingEncounter/h:effectiveTime/h:low/@value
                val componentOfEffectiveTime = getFormattedDate(docRef.indexed)
                // The encounter low value is refreshed with the indexed timestamp, matching the
                // generator's componentOf block.
                val componentOfEffectiveTimeExpr = xpath.compile(
                    "//h:ClinicalDocument/h:componentOf/" + "h:encompassingEncounter/h:effectiveTime/h:low/@value"
                )
                val componentOfEffectiveTimeNode = componentOfEffectiveTimeExpr.evaluate(
                    cdaToModify, XPathConstants.NODE
                ) as Node?
                    ?: throw DocumentException("noeud non trouvé : //h:ClinicalDocument/" + "h:componentOf/h:encompassingEncounter/h:effectiveTime/h:low/@value")
                componentOfEffectiveTimeNode.nodeValue = componentOfEffectiveTime

                // supprimer les informant, author et custodian originaux
                // puis les re-générer avec la méthode buildCustodian/buildAuthor
                // (parcours à rebours : la liste des enfants se réduit à chaque suppression)
                val cdaChilds = cda.childNodes
                // Only direct children of the root element are examined, so elements with these
                // names nested deeper in the document are kept.
                for (count in cdaChilds.length - 1 downTo 0) {
                    val node = cdaChilds.item(count)
                    if ("informant".equals(node.nodeName, ignoreCase = true) || "author"
                            .equals(node.nodeName, ignoreCase = true) || "custodian"
                            .equals(node.nodeName, ignoreCase = true)
                    ) {
                        cda.removeChild(node)
                    }
                }

                // concaténer les nouveaux au document
                val expNode = xpath.compile("//h:legalAuthenticator")
                val nodeRef =
                    expNode.evaluate(cdaToModify, XPathConstants.NODE) as Node?
                        ?: throw ConversionException("erreur interne : CDA R2 existant sans legal" + "Authenticator (impossible car element requis)")

                // build author
                val authorXmlString: String = buildAuthor(docRef)
                var author: Node? =
                    XmlUtils.importXmlFragment(authorXmlString, cdaToModify)
                cda.insertBefore(author, nodeRef)

                // build custodian
                val custodianXmlString = buildCustodian()
                var custodian: Node? =
                    XmlUtils.importXmlFragment(custodianXmlString, cdaToModify)
                cda.insertBefore(custodian, nodeRef)

                // check que l'identifiant unique du document à remplacer est fourni
                if (getUniqueIdToReplace(docRef) == null) {
                    throw ConversionException("erreur interne : CDA R2 existant mais identifiant " + "unique du document à remplacer non fourni dans les métadonnées du " + "DocumentReference")
                }
                val relatedDocument = getUniqueIdToReplace(docRef) ?: ""

                // relatedDocument

                // check si nous sommes en override ou pas
                val parentDocumentDocumentNodeInPreviousCda = xpath.compile(
                    "//h:relatedDocument[@typeCode=\"RPLC\"]/h:parentDocument/h:id/@root"
                ).evaluate(
                    cdaToModify, XPathConstants.NODE
                ) as Node?
                // si oui, on modifie le référencement de l'élément déjà existant
                if (parentDocumentDocumentNodeInPreviousCda != null) {
                    parentDocumentDocumentNodeInPreviousCda.nodeValue = getUniqueIdToReplace(docRef)
                } else {
                    // sinon
                    val relatedDocumentToAdd = XmlUtils.importXmlFragment(buildRelatedDocument(relatedDocument), cdaToModify
                    )
                    val componentNode = xpath.compile(
                        "//h:componentOf"
                    )
                    val componentOfNodeRef = componentNode.evaluate(cdaToModify,
                        XPathConstants.NODE) as Node?
                        ?: throw ConversionException("erreur interne : CDA R2 existant sans " + "componentOf (impossible car element requis)")
                    cda.insertBefore(relatedDocumentToAdd, componentOfNodeRef)
                }
            }

            // custodianNode is looked up after both branches, so it is the custodian that is in
            // the document at this point. Each informant is inserted right before it, so list
            // order is kept: with emergency E1, E2 and trusted T the result is author, E1, E2, T,
            // custodian. If no custodian is found, insertBefore with a null reference appends at
            // the end of the root.
            val custodianExp = xpath.compile("//h:custodian")
            val custodianNode = custodianExp.evaluate(
                cdaToModify, XPathConstants.NODE
            ) as Node?
            // informants : personnes à prévenir en cas d'urgence
            for (provider in emergencyPersonnes) {
                cda.insertBefore(
                    XmlUtils.importXmlFragment(
                        buildInformantNode(provider), cdaToModify
                    ), custodianNode
                )
            }

            // informants : personnes de confiance
            for (provider in trustedPersonnes) {
                cda.insertBefore(
                    XmlUtils.importXmlFragment(
                        buildInformantNode(provider), cdaToModify
                    ), custodianNode
                )
            }

            // informants : aidants
            for (provider in helpingPersons) {
                cda.insertBefore(
                    XmlUtils.importXmlFragment(
                        buildInformantNode(provider), cdaToModify
                    ), custodianNode
                )
            }

            // informants : aidés
            for (provider in helpedPersons) {
                cda.insertBefore(
                    XmlUtils.importXmlFragment(
                        buildInformantNode(provider), cdaToModify
                    ), custodianNode
                )
            }

            // document transformer object
            val factory = TransformerFactory.newInstance()
            factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true)
            val transformer = factory.newTransformer()
            // The encoding property sets both the XML declaration and the character encoding of
            // the output. The output is written to a StringWriter and returned as a string.
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8")
            source = DOMSource(cdaToModify)
            val out = StringWriter()
            val result = StreamResult(out)
            transformer.transform(source, result)
            result.writer.toString()
        } catch (e: IOException) {
            // All six catch blocks wrap their exception with the same message and keep the cause.
            throw ConversionException("erreur interne lors de la constitution du document " + "volonté et droit du patient (CDA)", e)
        } catch (e: SAXException) {
            throw ConversionException("erreur interne lors de la constitution du document " + "volonté et droit du patient (CDA)", e)
        } catch (e: ParserConfigurationException) {
            throw ConversionException("erreur interne lors de la constitution du document " + "volonté et droit du patient (CDA)", e)
        } catch (e: TransformerException) {
            throw ConversionException("erreur interne lors de la constitution du document " + "volonté et droit du patient (CDA)", e)
        } catch (e: XPathExpressionException) {
            throw ConversionException("erreur interne lors de la constitution du document " + "volonté et droit du patient (CDA)", e)
        } catch (e: DocumentException) {
            throw ConversionException("erreur interne lors de la constitution du document " + "volonté et droit du patient (CDA)", e)
        }
    }

    /**
     * The patient is written as the custodian organisation: the id is the OFFICIAL identifier, and
     * the name is the family name, a space and the given name, escaped together.
     */
    private fun buildCustodian(): String {
        return StringBuffer().append("<custodian xmlns=\"urn:hl7-org:v3\">").append("<assignedCustodian>")
            .append("<representedCustodianOrganization>")
            // custodian / assignedCustodian / representedCustodianOrganization / id
            .append("<id root=\"").append(patientInfoIdRoot).append("\" extension=\"")
            .append(patientInfoIdExtension).append("\" />")
            .append("<name>" + escape(patientInfoFamilyName.toString() + " " + patientInfoGivenName) + "</name>")
            .append("<telecom nullFlavor=\"UNK\"/>")
            .append("<addr nullFlavor=\"UNK\" />").append("</representedCustodianOrganization>")
            .append("</assignedCustodian>").append("</custodian>").toString()
    }

    /**
     * Builds an RPLC link to the parent document. The id is inserted unescaped, and the block
     * declares its own namespace so it can be imported as a fragment.
     */
    private fun buildRelatedDocument(parentDocId: String): String {
        return StringBuffer()
            .append("<relatedDocument xmlns=\"urn:hl7-org:v3\" typeCode=\"RPLC\">")
            .append("<parentDocument>").append("<id root=\"").append(parentDocId)
            .append("\"/>").append("</parentDocument>").append("</relatedDocument>").toString()
    }

    /**
     * Format d'encodage de date utilisé dans les documents CDA En pattern java
     * "yyyyMMddHHmmssZ"
     *
     * @param date input date and time
     * @return string yyyyMMddHHmmssZ
     */
    private fun getFormattedDate(date: Date): String {
        // A new SimpleDateFormat is created on each call because the class is not thread-safe. In
        // UTC+1, 5 March 2021 14:30:00 formats as 20210305143000+0100.
        val f =
            SimpleDateFormat("yyyyMMddHHmmssZ")
        return f.format(date)
    }

    /**
     * The patient is written as author, with the indexed instant as time and GENERIC_EXP_PAT as
     * code. The block declares its own namespace, so the same string works appended to the
     * document text and imported into a DOM.
     */
    private fun buildAuthor(docRef: DocumentReference): String {
        val author = StringBuffer()

        // author / time
        author.append("<author xmlns=\"urn:hl7-org:v3\">").append(
            "<time value=\"" + getFormattedDate(docRef.indexed) + "\"/>"
        )
            // author / assignedAuthor / id
            .append("<assignedAuthor>").append("<id root=\"").append(patientInfoIdRoot)
            .append("\" extension=\"").append(patientInfoIdExtension)
            .append("\"/>")
            // author / assignedAuthor / code
            .append(
                "<code code=\"" + escape(DocumentCode.GENERIC_EXP_PAT.code)
                        + "\" codeSystem=\"" + DocumentCode.GENERIC_EXP_PAT.systemOid
                        + "\" displayName=\"" + escape(DocumentCode.GENERIC_EXP_PAT.label) + "\"/>"
            )
            // author / assignedAuthor / addr
            .append("<addr nullFlavor=\"UNK\"/>")
            // author / assignedAuthor / telecom
            .append("<telecom nullFlavor=\"UNK\"/>")
            // author / assignedAuthor / assignedPerson / name / given
            .append("<assignedPerson>").append("<name>")
            .append("<given>" + escape(patientInfoGivenName) + "</given >")
            // author / assignedAuthor / assignedPerson / name / family
            .append("<family >" + escape(patientInfoFamilyName) + "</family>")
            .append("</name>").append("</assignedPerson>").append("</assignedAuthor>")
            .append("</author>")
        return author.toString()
    }

    /**
     * escapeXml10 escapes quotes and apostrophes as well as & < >, so the result can sit inside a
     * double-quoted attribute. A null argument returns an empty string.
     */
    private fun escape(clear: String?): String {
        return StringEscapeUtils.escapeXml10(clear) ?: ""
    }

    /**
     * Format d'encodage de date (low) utilisé dans les documents CDA En pattern java "yyyyMMdd"
     *
     * @param docRef document reference fourni pour alimenter la date de service
     * @return string yyyyMMdd
     */
    @Throws(ConversionException::class)
    private fun getFormattedServiceDateTime(docRef: DocumentReference): String {
        val date: Date = docRef.context.period.start
            ?: throw ConversionException(
                "erreur interne lors de la constitution du CDA : date de début d'acte non trouvé")

        // The time of day is dropped: a start of 5 March 2021 at 23:30 in the default time zone
        // gives 20210305.
        val outputFormat = SimpleDateFormat("yyyyMMdd")

        return outputFormat.format(date)
    }

    /**
     * The Keep annotation tells Android code shrinking to retain the companion object even though
     * it is empty.
     */
    @Keep
    companion object
}
