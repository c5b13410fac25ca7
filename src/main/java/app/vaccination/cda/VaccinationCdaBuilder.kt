/*
 * Builds a vaccination-history HL7 CDA R2 document as an XML string from a FHIR DocumentReference
 * and a list of Vaccination records, either from scratch or by patching a CDA the caller already
 * holds. renderDocument is the entry point. It loads the patient from the DocumentReference into
 * this builder's fields, then either assembles the whole document as text in buildDocument or
 * clones and edits the supplied DOM in updateExistingDocument, and finally serializes the result.
 * Both paths read the patient fields set by loadPatientInfo and the structuredBodyXml field
 * written by buildStructuredBody, so those must run before the fragments that use them. Because
 * this state lives in mutable fields, two concurrent renders on one instance would overwrite each
 * other's values.
 */
package app.vaccination.cda

import s.a.a.l.d.model.CastToString
import app.cva.repository.AutocompleteCache
import app.document.cda.CdaMapper
import app.document.cda.DocumentCode
import app.document.cda.XMLUtils as XmlUtils
import app.document.error.ConversionException
import app.document.error.DocumentException

import fr.ixneria.dmp.cva.models.Vaccination

import org.apache.commons.lang3.StringEscapeUtils
import org.hl7.fhir.instance.model.DocumentReference
import org.hl7.fhir.instance.model.Patient
import org.hl7.fhir.instance.model.Identifier as j2
import org.hl7.fhir.instance.model.Enumerations.AdministrativeGender as l1

import java.io.IOException
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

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

import org.w3c.dom.Document
import org.w3c.dom.Node
import org.xml.sax.SAXException

/**
 * Stateful builder: the fields below are filled by loadPatientInfo and buildStructuredBody and
 * then read by the XML fragment methods, so a fresh load precedes every render.
 */
class VaccinationCdaBuilder {

    /**
     * Set by loadPatientInfo to the patient's first identifier whose use is OFFICIAL; reading it
     * before that call throws because it is lateinit.
     */
    lateinit var patientInfoId: j2 // identifier correspondant à l'id.root et à l'id.extension

    /**
     * OID of the patient identifier system with any "urn:oid:" prefix removed; used as id@root in
     * every patient fragment and as the fallback root for professionals without one.
     */
    var patientRoot: String? = null
    var patientExtension: String? = null

    /**
     * Resolved by loadPatientInfo from the reference's contained resources.
     */
    lateinit var patientInfo: Patient

    /**
     * Taken from the first element of the patient's first name entry; loadPatientInfo throws
     * before either can be left unset.
     */
    var patientFamilyName: String? = null
    var patientGivenName: String? = null
    /**
     * One of "M", "F" or "U", or null when the FHIR gender has no mapping, in which case
     * administrativeGenderCode is omitted.
     */
    var genderCode: String? = null
    /**
     * Birth date as yyyyMMdd, or null so that birthTime is omitted.
     */
    var birthDate: String? = null

    // partie dynamique du document (structuredBody), reconstruite par buildStructuredBody
    var structuredBodyXml: String? = null

    /**
     * Returns the serialized CDA: a new document when document is null, otherwise a modified copy
     * of document; the passed DOM itself is not changed.
     */
    fun renderDocument(
        vaccinations: List<Vaccination>,
        docRef: DocumentReference,
        document: Document?
    ): String {
        // Must come first: updateExistingDocument reads patientExtension and the patient names
        // through authorXml without reloading them.
        loadPatientInfo(docRef)

        try {
            // 1- créer ou charger le CDA dans un document XML
            val doc = if (document == null) {
                // construire le document depuis zero
                XmlUtils.getDocument(buildDocument(docRef, vaccinations))
            } else {
                // mettre à jour le document existant
                updateExistingDocument(docRef, document, vaccinations)
            }

            // génerer le XML en string
            val transformerFactory = TransformerFactory.newInstance()
            // Turns on the JAXP secure-processing limits for this transformer; the same setting is
            // used for the cloning transformer.
            transformerFactory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true)
            val transformer = transformerFactory.newTransformer()
            // No indentation is requested, so the output keeps the compact single-line layout of
            // the built fragments.
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8")

            val source = DOMSource(doc)
            val writer = StringWriter()
            val result = StreamResult(writer)
            // Identity transform: the DOM is written unchanged into the StringWriter, including an
            // XML declaration.
            transformer.transform(source, result)

            val xmlString = writer.toString()

            return xmlString

        } catch (e: IOException) {
            // Every checked parsing, XPath and transform failure, as well as a DocumentException
            // for a missing node, is rethrown as one ConversionException with the same message,
            // keeping the cause.
            throw ConversionException("erreur interne lors de la constitution du document carnet de vaccination (CVA)", e)
        } catch (e: SAXException) {
            throw ConversionException("erreur interne lors de la constitution du document carnet de vaccination (CVA)", e)
        } catch (e: ParserConfigurationException) {
            throw ConversionException("erreur interne lors de la constitution du document carnet de vaccination (CVA)", e)
        } catch (e: TransformerException) {
            throw ConversionException("erreur interne lors de la constitution du document carnet de vaccination (CVA)", e)
        } catch (e: XPathExpressionException) {
            throw ConversionException("erreur interne lors de la constitution du document carnet de vaccination (CVA)", e)
        } catch (e: DocumentException) {
            throw ConversionException("erreur interne lors de la constitution du document carnet de vaccination (CVA)", e)
        }
    }

    /**
     * Copies the existing CDA and then forces the header values from docRef: id, effectiveTime,
     * serviceEvent start, encounter date, the patient as author, the replacement link and a newly
     * built structuredBody. Each required node that is missing raises an exception rather than
     * being created, except the author, relatedDocument and body.
     */
    fun updateExistingDocument(
        docRef: DocumentReference,
        document: Document,
        vaccinations: List<Vaccination>
    ): Document {

        val xpath = XPathFactory.newInstance().newXPath()
        // Binds the h: prefix used in every expression below to the CDA namespace; unprefixed
        // names would not match namespaced elements.
        xpath.namespaceContext = XmlUtils.Hl7NamespaceContext()

        // cloner le document
        val transformerFactory = TransformerFactory.newInstance()
        transformerFactory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true)
        val transformer = transformerFactory.newTransformer()
        val sourceDocument = DOMSource(document)
        val resultDocument = DOMResult()
        // Identity transform into a DOMResult makes a full copy, so all later edits touch only the
        // clone.
        transformer.transform(sourceDocument, resultDocument)
        // documentElement is the ClinicalDocument root; new children are inserted directly under
        // it.
        val doc = resultDocument.node as Document
        val rootClinicalDocument = doc.documentElement

        // imposer l'id
        val id = docRef.masterIdentifier.value?.replace("urn:oid:", "") ?: ""
        (xpath.compile("//h:ClinicalDocument/h:id/@root")
            .evaluate(doc, XPathConstants.NODE) as? Node
            ?: throw DocumentException("noeud non trouvé : //h:ClinicalDocument/h:id/@root"))
            .let { it.nodeValue = id }

        // imposer la date de l'entête = date d'indexation
        val docEffectiveTime = formatDate(docRef.indexed, "yyyyMMddHHmmssZ")
        (xpath.compile("//h:ClinicalDocument/h:effectiveTime/@value")
            .evaluate(doc, XPathConstants.NODE) as? Node
            ?: throw DocumentException("noeud non trouvé : //h:ClinicalDocument/h:effectiveTime/@value"))
            .let { it.nodeValue = docEffectiveTime }

        // mettre à jour l'attribut low@value du serviceEvent qui a un performer : date de début de l'acte
        val startTime = docRef.context.period.start
                ?: throw ConversionException("erreur interne lors de la constitution du CDA : date de début d'acte non trouvé")
        // Only the day is written here (yyyyMMdd), unlike the full timestamp used for the other
        // dates; XPathConstants.NODE returns only the first serviceEvent having a performer.
        val startDate = SimpleDateFormat("yyyyMMdd").format(startTime)
        (xpath.compile("//h:ClinicalDocument/h:documentationOf/h:serviceEvent[h:performer]/h:effectiveTime/h:low/@value")
            .evaluate(doc, XPathConstants.NODE) as? Node
            ?: throw DocumentException("noeud non trouvé : //h:ClinicalDocument/h:documentationOf/h:serviceEvent[h:performer]/h:effectiveTime/h:low/@value"))
            .let { it.nodeValue = startDate }

        // mettre à jour l'attribut low@value de componentOf : imposer la date d'indexation
        val dateString = formatDate(docRef.indexed, "yyyyMMddHHmmssZ")
        (xpath.compile("//h:ClinicalDocument/h:componentOf/h:encompassingEncounter/h:effectiveTime/h:low/@value")
            .evaluate(doc, XPathConstants.NODE) as? Node
            ?: throw DocumentException("noeud non trouvé : //h:ClinicalDocument/h:componentOf/h:encompassingEncounter/h:effectiveTime/h:low/@value"))
            .let { it.nodeValue = dateString }


        // le patient est-il déjà auteur ? recherche par l'extension de son id
        val patientAuthorCheck = xpath.compile("//h:author[descendant::h:id/@extension='" + patientExtension + "']").evaluate(doc, XPathConstants.NODE)
        // The query matches any author with a descendant id whose extension equals the patient's,
        // so a patient already listed as author is not added twice.
        if (patientAuthorCheck == null) {
            // pas encore dans le document : l'ajouter avant custodian
            val legalAuthenticatorReference = xpath.compile("//h:custodian")
                .evaluate(doc, XPathConstants.NODE) as? Node ?: throw ConversionException("erreur interne : CDA R2 existant sans legalAuthenticator (impossible car element requis)")
            // authorXml declares the CDA namespace on its root, so the fragment is in the same
            // namespace as the document when imported.
            val patientAuthorXml = authorXml(docRef)
            val patientAuthorElement = XmlUtils.importXmlFragment(patientAuthorXml, doc)
            // Inserting before custodian keeps the author inside the header sequence that CDA
            // requires, after the existing authors.
            rootClinicalDocument.insertBefore(patientAuthorElement, legalAuthenticatorReference)
        }

        // mettre à jour remplacement : relatedDocument + id
        // remplacement trouvé dans docRef.relatesTo, pour insérer dans l'element relatedDocument
        if (replacedDocumentOid(docRef) == null) {
            // An existing CDA is only updated as a replacement, so a missing REPLACES relation is
            // treated as an error.
            throw ConversionException("erreur interne : CDA R2 existant mais identifiant unique du document à remplacer non fourni dans les métadonnées du DocumentReference")
        }
        // Cannot be null after the check above; the empty-string fallback only satisfies the type.
        val idReplacing = replacedDocumentOid(docRef) ?: ""

        // Looks for an existing replace link; when found only its root is overwritten, otherwise a
        // new one is built.
        val idReplacingNode = xpath.compile("//h:relatedDocument[@typeCode=\"RPLC\"]/h:parentDocument/h:id/@root")
            .evaluate(doc, XPathConstants.NODE) as? Node
        // mise à jour ou insertion du relatedDocument
        if (idReplacingNode != null) {
            idReplacingNode.nodeValue = replacedDocumentOid(docRef)
        } else {
            val idReplacingElement = XmlUtils.importXmlFragment(relatedDocumentXml(idReplacing), doc)
            val componentOfEl = xpath.compile("//h:componentOf").evaluate(doc, XPathConstants.NODE) as? Node
                ?: throw ConversionException("erreur interne : CDA R2 existant sans componentOf (impossible car element requis)")
            // Placed before componentOf to follow the CDA header order: relatedDocument comes
            // before componentOf.
            rootClinicalDocument.insertBefore(idReplacingElement, componentOfEl)
        }

        // remplacer le structuredBody : retirer le dernier component existant
        val components = rootClinicalDocument.childNodes
        // Finds the last direct child of the root whose node name is "component" in any letter
        // case; a prefixed name such as "h:component" would not match.
        var previousStructuredBody: Node? = null
        var n = 0
        while (n < components.length) {
            val current = components.item(n)
            // Only direct children are scanned, so nested section components inside structuredBody
            // are never picked.
            if ("component".equals(current.nodeName, ignoreCase = true)) {
                previousStructuredBody = current
            }
            n++
        }
        // Looked up before the old body is removed; it is the anchor for the new body.
        val componentOfNode = xpath.compile("//h:componentOf").evaluate(doc, XPathConstants.NODE) as? Node

        // enlever ancien body si présent
        previousStructuredBody?.let { rootClinicalDocument.removeChild(it) }

        // reconstruire et réinsérer le structuredBody après componentOf
        buildStructuredBody(docRef, vaccinations)
        // buildStructuredBody always sets this field, so the block runs on every call.
        structuredBodyXml?.let { structuredBodyXml ->
            val newStructuredBodyEl = XmlUtils.importXmlFragment(structuredBodyXml, doc)
            // When componentOf is missing, nextSibling is null and insertBefore appends the body
            // as the last child of the root.
            val nextSibling = componentOfNode?.nextSibling
            rootClinicalDocument.insertBefore(newStructuredBodyEl, nextSibling)
        }

        return doc
    }

    /**
     * Fills the patient fields from docRef and throws ConversionException when the OFFICIAL
     * identifier, family name or given name is missing. The cast fails with ClassCastException if
     * the subject does not resolve to a Patient.
     */
    fun loadPatientInfo(docRef: DocumentReference) {
        // Resolves the subject reference against the resources contained in docRef.
        this.patientInfo = CdaMapper.findResourceFromReference(docRef.contained, docRef.subject) as Patient

        // recherche de l'identifier de type official; s'il n'existe pas, renvoyer une erreur
        patientInfoId = patientInfo.identifier.firstOrNull { it.use == j2.IdentifierUse.OFFICIAL }
                ?: throw ConversionException("erreur interne lors de la constitution du CDA : patient.getIdentifier() de type OFFICIAL non trouvé")
        // A null system leaves patientRoot null, which the fragments then write out as the text
        // "null".
        val patientId = patientInfoId.system
        // For example "urn:oid:1.2.3" becomes "1.2.3"; a system without the prefix is kept as is.
        patientRoot = patientId?.replace("urn:oid:", "")
        patientExtension = patientInfoId.value

        // The family list is read from the first name only; a later name entry holding the family
        // is ignored.
        patientFamilyName = (patientInfo.name.firstOrNull()?.family?.firstOrNull()
                ?: throw ConversionException("erreur interne lors de la constitution du CDA : nom de famille du patient non trouvé")).value
        patientGivenName = (patientInfo.name.firstOrNull()?.given?.firstOrNull()
                ?: throw ConversionException("erreur interne lors de la constitution du CDA : prénom du patient non trouvé")).value

        // code de genre à partir du gender fhir + date de naissance si renseignée
        genderCode = when (patientInfo.gender) {
            // Any other gender value, or none, falls to else and yields null.
            l1.MALE -> "M"
            l1.FEMALE -> "F"
            l1.UNKNOWN -> "U"
            else -> null
        }
        // Reset before reading, so a birth date loaded for an earlier patient on this instance is
        // not kept when the new patient has none.
        birthDate = null
        if (patientInfo.birthDate != null) {
            // Formatted in the JVM's default time zone, for example a birth date becomes eight
            // digits, year then month then day.
            birthDate = SimpleDateFormat("yyyyMMdd").format(patientInfo.birthDate)
        }
    }

    // --------------- METHODES UTILITAIRES

    fun replacedDocumentOid(docRef: DocumentReference): String? {
        // Only the first relatesTo entry is checked; a REPLACES relation placed later in the list
        // is not seen and null is returned.
        if (docRef.relatesTo != null && docRef.relatesTo.isNotEmpty()) {
            val replacesRelatesToIdr = docRef.relatesTo[0]
            if (DocumentReference.DocumentRelationshipType.REPLACES == replacesRelatesToIdr.code) {
                // The target must be a DocumentReference contained in docRef; otherwise the cast
                // throws.
                val replacedDocRef = CdaMapper
                    .findResourceFromReference(docRef.contained, replacesRelatesToIdr.target) as DocumentReference
                // Returns the replaced document's master identifier without its "urn:oid:" prefix,
                // or null when it has no value.
                return replacedDocRef.masterIdentifier.value?.replace("urn:oid:", "")
            }
        }
        return null
    }

    /**
     * A new SimpleDateFormat is created per call, so no formatter instance is shared between
     * threads; output uses the JVM default time zone.
     */
    fun formatDate(date: Date, format: String): String {
        // With "yyyyMMddHHmmssZ" the result is fourteen digits followed by the zone offset, for
        // example a time of 14:30:05 at offset +0100 ends in "143005+0100".
        val mTimestampParser = SimpleDateFormat(format)
        return mTimestampParser.format(date)
    }

    // relatedDocument de remplacement pointant vers le document remplacé
    fun relatedDocumentXml(replacingOid: String): String {
        // The fragment declares the CDA namespace itself because it is also parsed alone and
        // imported into an existing document.
        return (StringBuffer()
            .append("<relatedDocument xmlns=\"urn:hl7-org:v3\" typeCode=\"RPLC\">")
            .append("<parentDocument>")
            .append("<id root=\"")
            .append(replacingOid)
            .append("\"/>")
            .append("</parentDocument>")
            .append("</relatedDocument>")).toString()
    }

    fun escapeXml(input: String?): String {
        // Escapes the characters that are special in XML 1.0, such as "&" to "&amp;" and "<" to
        // "&lt;".
        return StringEscapeUtils.escapeXml10(input)
    }

    // --------------- CONSTRUCTION DU XML

    fun buildDocument(docRef: DocumentReference, vaccinations: List<Vaccination>): String {

        // Reloads the patient fields, so buildDocument also works when called without
        // renderDocument.
        loadPatientInfo(docRef)

        // construction du document XML par écriture directe en string
        val contentBuffer = StringBuffer()
        // The whole document is concatenated as text; the element order below follows the CDA
        // header sequence and renderDocument parses the result back into a DOM.
        contentBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>")
        contentBuffer.append("<ClinicalDocument xmlns=\"urn:hl7-org:v3\" xmlns:ns2=\"urn:oid:1.3.6.1.4.1.19376.1.3.2\">")
        contentBuffer.append("<realmCode code=\"FR\"/>")
        contentBuffer.append("<typeId root=\"2.16.840.1.113883.1.3\" extension=\"POCD_HD000040\"/>")
        contentBuffer.append("<templateId root=\"2.16.840.1.113883.2.8.2.1\"/>")
        contentBuffer.append("<templateId root=\"1.2.250.1.213.1.1.1.1\"/>")
        contentBuffer.append("<templateId root=\"1.3.6.1.4.1.19376.1.5.3.1.1.18.1.2\"/>")
        contentBuffer
            .append("<templateId root=\"1.2.250.1.213.1.1.1.10\"/>")

        // A master identifier without a value is written as the text "null".
        contentBuffer.append("<id root=\"${docRef.masterIdentifier.value?.replace("urn:oid:", "")}\"/>")
        contentBuffer.append(
            "<code code=\"" + escapeXml("11369-6") + "\" codeSystem=\"2.16.840.1.113883.6.1\" displayName=\"" + escapeXml(
                "Historique des vaccinations"
            ) + "\"/>"
        )
        // The title comes from the DocumentReference description.
        contentBuffer.append("<title>${escapeXml(docRef.description)}</title>")

        // date du document = date d'indexation
        val docEffectiveTime = formatDate(docRef.indexed, "yyyyMMddHHmmssZ")
        // The header date is the indexing date, the same value updateExistingDocument forces on an
        // existing document.
        contentBuffer.append("<effectiveTime value=\"$docEffectiveTime\"/>")

        // sensibilite
        contentBuffer.append("<confidentialityCode code=\"N\" codeSystem=\"2.16.840.1.113883.5.25\" displayName=\"Normal\"/>")

        // langue
        contentBuffer.append("<languageCode code=\"${docRef.content[0].attachment.language}\"/>")


        // patient role : id patient
        val patientRoleBuffer = StringBuffer()
        // recordTarget holds the patient's identifier, name and optional gender and birth date;
        // address and telecom are always UNK.
        patientRoleBuffer.append("<recordTarget><patientRole>")
        patientRoleBuffer.append("<id root=\"$patientRoot\" extension=\"")
            .append(patientExtension)
            .append("\"/>")
        patientRoleBuffer.append("<addr nullFlavor=\"UNK\"/>") // non renseigné

        patientRoleBuffer.append("<telecom nullFlavor=\"UNK\"/>") // non renseigné

        patientRoleBuffer.append("<patient>")
        patientRoleBuffer.append("<name>")

        // identite patient
        patientRoleBuffer.append("<family qualifier=\"SP\">" + escapeXml(patientFamilyName) + "</family>")
        patientRoleBuffer.append("<given>" + escapeXml(patientGivenName) + "</given>")
        patientRoleBuffer.append("</name>")

        // genre si renseigné
        patientRoleBuffer
            .append(
                if (genderCode != null) ("<administrativeGenderCode code=\""
                        + genderCode
                        + "\" codeSystem=\"2.16.840.1.113883.5.1\"/>") else ""
            )

        // ddn si renseignée
        patientRoleBuffer.append(if (birthDate != null) "<birthTime value=\"" + birthDate + "\"/>" else "")

        // Closing tags are written in reverse order of opening, keeping the concatenated text well
        // formed.
        patientRoleBuffer.append("</patient>")
        patientRoleBuffer.append("</patientRole>")
        patientRoleBuffer.append("</recordTarget>")
        // The recordTarget fragment is appended before the author, following the header order.
        contentBuffer.append(patientRoleBuffer.toString())

        // auteur
        contentBuffer.append(authorXml(docRef))

        // custodian : constante
        val custodianBuffer = StringBuffer()
        // The custodian block is fixed text that does not depend on docRef or the patient.
        custodianBuffer.append("<custodian>")
        custodianBuffer.append("<assignedCustodian>")
        custodianBuffer.append("<representedCustodianOrganization>")
        custodianBuffer.append("<id root=\"1.2.250.1.213.4.1.1.1\" extension=\"1148987550530278767656\" />")
        custodianBuffer.append("<name>DMP</name>")
        custodianBuffer.append("<telecom nullFlavor=\"UNK\"/>")
        custodianBuffer.append("<addr nullFlavor=\"UNK\"/>")
        custodianBuffer.append("</representedCustodianOrganization>")
        custodianBuffer.append("</assignedCustodian>")
        custodianBuffer.append("</custodian>")
        contentBuffer.append(custodianBuffer.toString())

        // legalAutenticator
        val legalAuthBuffer = StringBuffer()
        // The legal authenticator is the patient, timed at the indexing date.
        legalAuthBuffer.append("<legalAuthenticator>")
        legalAuthBuffer
            .append("<time value=\"")
            .append(formatDate(docRef.indexed, "yyyyMMddHHmmssZ"))
            .append("\" />")
        legalAuthBuffer.append("<signatureCode code=\"S\" />")
        legalAuthBuffer.append("<assignedEntity>")
        // Same patient identifier as in recordTarget, built from patientRoot and patientExtension.
        legalAuthBuffer.append("<id root=\"")
            .append(patientRoot)
            .append("\" ")
            .append(
                "extension = \""
            )
            .append(patientExtension)
            .append("\" />")
        legalAuthBuffer.append("<addr nullFlavor=\"UNK\"/>")

        legalAuthBuffer.append("<telecom nullFlavor=\"UNK\"/>")

        legalAuthBuffer.append("<assignedPerson>")
        legalAuthBuffer.append("<name>")
        legalAuthBuffer.append("<given>" + escapeXml(patientGivenName) + "</given>")
        legalAuthBuffer.append("<family>" + escapeXml(patientFamilyName) + "</family>")
        legalAuthBuffer.append("</name>")
        legalAuthBuffer.append("</assignedPerson>")
        legalAuthBuffer.append("</assignedEntity>")
        legalAuthBuffer.append("</legalAuthenticator>")
        // Appended after the custodian; updateExistingDocument relies on this ordering when it
        // inserts authors before custodian.
        contentBuffer.append(legalAuthBuffer.toString())

        // documentationOf
        val docOfBuffer = StringBuffer()

        // date de vaccination la plus récente
        val sE = vaccinations.map { it.date }.maxOrNull()

        // date de vaccination la plus ancienne
        val eE = vaccinations.map { it.date }.minOrNull()

        // With an empty vaccination list, both dates are null and effectiveTime is written with no
        // low or high.
        docOfBuffer.append("<documentationOf>")
        docOfBuffer.append("<serviceEvent>")
        docOfBuffer.append(
            "<code code=\"" + escapeXml(DocumentCode.NOTE_VACCINATION.code) + "\" codeSystem=\"" + DocumentCode.NOTE_VACCINATION.systemOid + "\" " +
                    "displayName=\"" + escapeXml(DocumentCode.NOTE_VACCINATION.label) + "\" />"
        )
        // The oldest vaccination date becomes low and the newest becomes high, for example dates
        // on days 3, 1 and 7 give low day 1 and high day 7.
        docOfBuffer.append("<effectiveTime>")
        eE?.let { docOfBuffer.append("<low value =\"${formatDate(eE, "yyyyMMddHHmmssZ")}\" />") }
        sE?.let { docOfBuffer.append("<high value =\"${formatDate(sE, "yyyyMMddHHmmssZ")}\" />") }
        docOfBuffer.append("</effectiveTime>")

        // performer : le patient
        docOfBuffer.append("<performer typeCode=\"PRF\" >")
        // The serviceEvent performer is the patient again; updateExistingDocument finds this
        // serviceEvent through its performer.
        docOfBuffer.append("<assignedEntity>")
        docOfBuffer.append("<id root =\"")
            .append(patientRoot)
            .append("\" ")
            .append(
                "extension = \""
            )
            .append(patientExtension)
            .append("\" />")
        docOfBuffer.append("<addr nullFlavor=\"UNK\"/>") // non renseigné
        docOfBuffer.append("<telecom nullFlavor=\"UNK\"/>") // non renseigné
        docOfBuffer.append("<assignedPerson>")
        docOfBuffer.append("<name>")
        docOfBuffer.append("<given>" + escapeXml(patientGivenName) + "</given>")
        docOfBuffer.append("<family>" + escapeXml(patientFamilyName) + "</family>")
        docOfBuffer.append("</name >")
        docOfBuffer.append("</assignedPerson >")
        // The organization is described only by a code taken from DocumentCode.GENERIC_EXP_PAT.
        docOfBuffer.append("<representedOrganization >")
        docOfBuffer.append(
            "<standardIndustryClassCode code =\"" + escapeXml(DocumentCode.GENERIC_EXP_PAT.code) + "\" " +
                    "codeSystem =\"" + DocumentCode.GENERIC_EXP_PAT.systemOid + "\" " +
                    "displayName=\"" + escapeXml(DocumentCode.GENERIC_EXP_PAT.label) + "\"/>"
        )
        docOfBuffer.append("</representedOrganization>")
        docOfBuffer.append("</assignedEntity>")

        docOfBuffer.append("</performer>")
        docOfBuffer.append("</serviceEvent>")
        docOfBuffer.append("</documentationOf>")
        // Appended before relatedDocument and componentOf to keep the header order.
        contentBuffer.append(docOfBuffer.toString())

        //relatedDocument si remplacement
        val replacingOid: String? = replacedDocumentOid(docRef)
        // relatedDocument is added only when the first relatesTo entry is a REPLACES relation.
        replacingOid?.let { contentBuffer.append(relatedDocumentXml(it)) }

        // componentOf
        val componentOfBuffer = StringBuffer()
        componentOfBuffer.append("<componentOf>")
        componentOfBuffer.append("<encompassingEncounter>")
        componentOfBuffer.append("<effectiveTime>")
        // The encounter date is only the day of indexing here, while updateExistingDocument writes
        // the full timestamp.
        componentOfBuffer.append("<low value=\"" + formatDate(docRef.indexed, "yyyyMMdd") + "\" />")
        componentOfBuffer.append("</effectiveTime>")
        componentOfBuffer.append("<location>")
        componentOfBuffer.append("<healthCareFacility>")
        componentOfBuffer.append(
            "<code code=\"" + escapeXml(DocumentCode.GENERIC_EXP_PAT.code) + "\" " +
                    "codeSystem=\"" + DocumentCode.GENERIC_EXP_PAT.systemOid + "\" " +
                    "displayName=\"" + escapeXml(DocumentCode.GENERIC_EXP_PAT.label) + "\" />"
        )
        componentOfBuffer.append("</healthCareFacility>")
        componentOfBuffer.append("</location>")
        componentOfBuffer.append("</encompassingEncounter>")
        componentOfBuffer.append("</componentOf>")
        contentBuffer.append(componentOfBuffer.toString())

        // structuredBody construit par buildStructuredBody
        buildStructuredBody(docRef, vaccinations)
        // Called after the header, so structuredBodyXml holds the body for this vaccination list;
        // its own xmlns repeats the root's namespace.
        contentBuffer.append(structuredBodyXml)

        contentBuffer.append("</ClinicalDocument>")

        // The returned text starts with an XML declaration and is parsed by XmlUtils.getDocument
        // in renderDocument.
        return contentBuffer.toString()
    }

    /**
     * Builds the author block naming the patient, timed at the indexing date; used by both
     * buildDocument and updateExistingDocument. It reads patientRoot, patientExtension and the
     * names, so loadPatientInfo must run first.
     */
    fun authorXml(docRef: DocumentReference): String {
        val legalAuthBuffer = StringBuffer()
        // auteur : le patient lui-même
        legalAuthBuffer
            .append("<author xmlns=\"urn:hl7-org:v3\">")
            .append("<time value=\"")
            .append(formatDate(docRef.indexed, "yyyyMMddHHmmssZ"))
            .append("\"/>")
        // The id is the same patient identifier that updateExistingDocument searches for to see if
        // the patient is already an author.
        legalAuthBuffer.append("<assignedAuthor>")
            .append("<id root=\"" + patientRoot + "\" extension=\"" + patientExtension + "\"/>")
            .append(
                "<code code=\"" + escapeXml(DocumentCode.GENERIC_EXP_PAT.code) + "\" " +
                        "codeSystem=\"" + DocumentCode.GENERIC_EXP_PAT.systemOid + "\" " +
                        "displayName=\"" + escapeXml(DocumentCode.GENERIC_EXP_PAT.label) + "\"/>"
            )
            .append("<addr nullFlavor=\"UNK\"/>")
            .append("<telecom nullFlavor=\"UNK\"/>")
            .append("<assignedPerson>")
            .append("<name>")
            .append("<given>" + escapeXml(patientGivenName) + "</given >")
            .append("<family >" + escapeXml(patientFamilyName) + "</family>")
            .append("</name>")
            .append("</assignedPerson>")
            .append("</assignedAuthor>")
            .append("</author>")
        // The fragment is self-contained XML with its own namespace declaration.
        return legalAuthBuffer.toString()
    }

    // construit le structuredBody : tableau lisible et entrées structurées, une par vaccination
    fun buildStructuredBody(docRef: DocumentReference, vaccinations: List<Vaccination>) {
        // Cleared first, so a failure while building never leaves the previous body in the field.
        structuredBodyXml = null

        // The section id is random, so each render produces a new one even for the same
        // vaccinations.
        val idStructuredBody = UUID.randomUUID().toString()

        // Rows for the readable table and the structured entries are built in the same pass, so
        // their order matches the list order.
        val tableTd = StringBuffer()
        // entrées structurées
        var xmlEntries = ""

        // Each vaccination yields one table row of nine cells, matching the nine header cells, and
        // one entry element.
        for (entry in vaccinations) {

            // élément : ligne du tableau dynamique
            tableTd.append("<tr>")
            tableTd.append("<td align=\"left\">")
            // Table dates show only the day as dd/MM/yyyy, while entries use the full timestamp.
            tableTd.append(formatDate(entry.date, "dd/MM/yyyy"))
            tableTd.append("</td>")
            tableTd.append("<td align=\"left\">")
            tableTd.append(escapeXml(entry.vaccineName ?: ""))
            tableTd.append("</td>")
            tableTd.append("<td align=\"left\">")
            tableTd.append(escapeXml(entry.administrationType?.label ?: ""))
            tableTd.append("</td>")
            tableTd.append("<td align=\"left\">")
            tableTd.append(escapeXml(entry.lotNumber ?: ""))
            tableTd.append("</td>")
            tableTd.append("<td align=\"left\">")
            tableTd.append(escapeXml(entry.administrationRoute?.label ?: ""))
            tableTd.append("</td>")
            tableTd.append("<td align=\"left\">")
            tableTd.append(escapeXml(entry.administrationSite?.label ?: ""))
            tableTd.append("</td>")
            tableTd.append("<td align=\"left\">")
            // The free-text vaccinator name wins when not blank; otherwise the vaccinator's
            // display name, otherwise an empty cell.
            tableTd.append(escapeXml((if (entry.vaccinatorName.isNullOrBlank()) entry.vaccinator?.displayName() else entry.vaccinatorName) ?: ""))
            tableTd.append("</td>")
            tableTd.append("<td align=\"left\">")
            // Same rule for the author column: free-text authorName first, then the author's
            // display name.
            tableTd.append(escapeXml((if (entry.authorName.isNullOrBlank()) entry.author?.displayName() else entry.authorName) ?: ""))
            tableTd.append("</td>")
            tableTd.append("<td align=\"left\">")
            tableTd.append(escapeXml(entry.comment ?: ""))
            tableTd.append("</td>")
            tableTd.append("</tr>")

            // élément : entrée structurée de structuredBody
            val xmlEntry = StringBuffer()
            // id de l'entrée : id de la vaccination, sinon un uuid aléatoire
            val entryIdFhir = if (entry.id.isNullOrBlank())
                UUID.randomUUID().toString() else entry.id
            // The entry id comes from the vaccination id when not blank; otherwise a random UUID,
            // which changes on each render.
            xmlEntry.append("<entry>")
            xmlEntry.append("<substanceAdministration classCode=\"SBADM\" moodCode=\"EVN\">")
            xmlEntry.append("<templateId/>")
            xmlEntry.append("<templateId/>")
            xmlEntry.append("<id root=\"$entryIdFhir\"/>")

            // type d'administration, nullFlavor si absent
            val code = if (entry.administrationType != null)
                StringBuilder()
                    .append(if (entry.administrationType!!.code != null) "code=\"${entry.administrationType!!.code}\"" else "codeSystemName=\"HL7:ActCode\"")
                    .append(" displayName=\"${escapeXml(entry.administrationType!!.label)}\" codeSystem=\"2.16.840.1.113883.1.11.19708\"")
                    .toString()
            else "nullFlavor=\"UNK\""
            // With an administration type, code is written when present and codeSystemName
            // otherwise; without one the element carries nullFlavor UNK.
            xmlEntry.append("<code $code/>")

            xmlEntry.append("<text>")
            xmlEntry.append("<reference/>")
            xmlEntry.append("</text>")
            xmlEntry.append("<statusCode/>")

            // The event time is the vaccination date with time and zone offset.
            xmlEntry.append("<effectiveTime value=\"" + formatDate(entry.date, "yyyyMMddHHmmssZ") + "\"/>")

            val route = if (entry.administrationRoute == null) "nullFlavor=\"UNK\"" else {
                StringBuilder()
                    .append("code=\"${entry.administrationRoute!!.code}\"")
                    .append(" displayName=\"${escapeXml(entry.administrationRoute!!.label)}\"")
                    .append(" codeSystem=\"2.16.840.1.113883.5.4.642.3.289\"")
                    .toString()
            }
            // A missing route gives nullFlavor UNK; otherwise code, escaped label and the fixed
            // code system.
            xmlEntry.append("<routeCode $route/>")

            val site = if (entry.administrationSite == null) "nullFlavor=\"UNK\"" else {
                StringBuilder()
                    .append("code=\"${entry.administrationSite!!.code}\"")
                    .append(" displayName=\"${escapeXml(entry.administrationSite!!.label)}\"")
                    .append(" codeSystem=\"2.16.840.1.113883.1.11.19724\"")
                    .toString()
            }
            // Same rule as routeCode for the administration site.
            xmlEntry.append("<approachSiteCode $site/>")

            // Every entry records one dose.
            xmlEntry.append("<doseQuantity value=\"1\" unit=\"PQ\"/>")

            // consomable
            xmlEntry.append("<consumable typeCode=\"CSM\">")
            xmlEntry.append("<manufacturedProduct classCode=\"MANU\">")
            xmlEntry.append("<templateId/>")
            xmlEntry.append("<templateId/>")
            xmlEntry.append("<manufacturedMaterial>")
            // The product code is the CIS code; a null cisCode is written as the text "null".
            xmlEntry.append("<code code=\"${entry.cisCode}\" codeSystem=\"1.2.250.1.213.2.3.1\" codeSystemName=\"CIS\">")

            // libellé du code ATC depuis le cache, « Autre / Inconnu » à défaut
            xmlEntry.append("<translation code=\"${entry.atcCode}\" codeSystem=\"2.16.840.1.113883.6.73\" codeSystemName=\"ATC\" displayName=\"${
                escapeXml((AutocompleteCache.vaccineATCCodes
                    ?.firstOrNull { it.codeATC == entry.atcCode }
                    ?.pathologyLabelList?.joinToString(transform = { CastToString.INSTANCE.invoke(it) as String }))
                ?: "Autre / Inconnu")
            }\"/>")

            // The translation above looks up the ATC code in the cache and joins its pathology
            // labels with ", "; a null cache, no match or null labels give "Autre / Inconnu",
            // while an empty label list gives an empty name.
            xmlEntry.append("</code>")

            xmlEntry.append("<name>${escapeXml(entry.vaccineName ?: "")}</name>")

            // numéro de lot facultatif
            val lotNumber = entry.lotNumber
            // A blank lot number produces an empty lotNumberText element instead of leaving it
            // out.
            xmlEntry.append(if (lotNumber.isNullOrBlank()) "<lotNumberText />" else "<lotNumberText>${escapeXml(lotNumber)}</lotNumberText>")

            xmlEntry.append("</manufacturedMaterial>")
            xmlEntry.append("</manufacturedProduct>")
            xmlEntry.append("</consumable>")

            // performer : le vaccinateur
            xmlEntry.append("<performer typeCode=\"PRF\">")
            // Low and high are both the vaccination date, making the performer's time a single
            // instant.
            xmlEntry.append(
                "<time>" +
                        "<low value=\"" + formatDate(entry.date, "yyyyMMddHHmmssZ") + "\"/>" +
                        "<high value=\"" + formatDate(entry.date, "yyyyMMddHHmmssZ") + "\"/>" +
                        "</time>"
            )

            xmlEntry.append("<assignedEntity>")
            // With a vaccinator identifier, the root is the vaccinator's own root or else
            // patientRoot; without an identifier the id is nullFlavor UNK.
            val idPerformer = if (entry.vaccinator?.identifier != null)
                (if (entry.vaccinator?.root != null) "<id root=\"${entry.vaccinator?.root}\" " else "<id root=\"$patientRoot\" ") +
                        "extension=\"${entry.vaccinator?.identifier}\"" +
                        "/>"
            else "<id nullFlavor=\"UNK\"/>"
            xmlEntry.append(idPerformer)

            // The code element is added only when profession is not blank, but its values come
            // from the speciality fields.
            if (entry.vaccinator?.profession.isNullOrBlank().not()) {
                val code = StringBuilder().append("<code ")
                    .append("code=\"").append(entry.vaccinator?.specialityCode).append("\" ")
                    .append("codeSystem=\"").append(entry.vaccinator?.specialityCodeSystem).append("\" ")
                    .append("displayName=\"").append(entry.vaccinator?.specialityDisplayName).append("\" />")
                xmlEntry.append(code)
            }

            xmlEntry.append("<addr nullFlavor=\"UNK\"/>")
            xmlEntry.append("<telecom nullFlavor=\"UNK\"/>")
            xmlEntry.append("<assignedPerson>")
            // A non-blank vaccinatorName is written as a single unstructured name; otherwise
            // family and given come from the vaccinator, empty when absent.
            if (!entry.vaccinatorName.isNullOrBlank()) {
                xmlEntry.append("<name>" + escapeXml(entry.vaccinatorName ?: "") + "</name>")
            } else {
                // noms du professionnel, vides s'ils ne sont pas renseignés
                xmlEntry.append("<name>")
                    .append("<family>" + escapeXml(entry.vaccinator?.lastName ?: "") + "</family>")
                    .append("<given>" + escapeXml(entry.vaccinator?.firstName ?: "") + "</given>")
                    .append("</name>")
            }
            xmlEntry.append("</assignedPerson>")

            // representedOrganization si identifiant, racine et nom de l'organisation sont renseignés
            if (!entry.vaccinator?.organizationId.isNullOrBlank() &&
                !entry.vaccinator?.organizationRoot.isNullOrBlank() &&
                !entry.vaccinator?.organizationDisplayName.isNullOrBlank()
            ) {
                xmlEntry.append("<representedOrganization>")
                    .append("<id root=\"").append(entry.vaccinator?.organizationRoot).append("\" ")
                    .append("extension=\"").append(entry.vaccinator?.organizationId).append("\"/>")
                xmlEntry.append("<name>").append(escapeXml(entry.vaccinator?.organizationDisplayName ?: "")).append("</name>")
                    .append("<telecom nullFlavor=\"UNK\"/>")
                    .append("<addr nullFlavor=\"UNK\"/>")
                // standardIndustryClassCode seulement si code, oid et libellé sont présents
                entry.vaccinator?.organizationStandardIndustryClassCode?.let { organizationStandardIndustryClassCode ->
                    val oISIC = StringBuilder()
                    // The industry class code is added only when code, OID and label are all
                    // present; codeSystemName defaults to "LOINC" when missing.
                    if (organizationStandardIndustryClassCode.code != null && organizationStandardIndustryClassCode.oidType != null && organizationStandardIndustryClassCode.label != null) {
                        oISIC.append("<standardIndustryClassCode ")
                            .append("code=\"").append(organizationStandardIndustryClassCode.code).append("\" ")
                            .append("codeSystem=\"").append(organizationStandardIndustryClassCode.oidType).append("\" ")
                            .append("displayName=\"").append(organizationStandardIndustryClassCode.label).append("\" ")
                            .append("codeSystemName=\"")
                            .append(organizationStandardIndustryClassCode.codeSystemName ?: "LOINC")
                            .append("\" ")
                            .append("/>")
                        xmlEntry.append(oISIC)
                    }
                }
                // Closed inside the condition, so no empty representedOrganization element is ever
                // written.
                xmlEntry.append("</representedOrganization>")
            }

            xmlEntry.append("</assignedEntity>")
            // The performer describes the vaccinator; the author block below repeats the same
            // rules for entry.author.
            xmlEntry.append("</performer>")

            // author
            xmlEntry.append("<author>")
            // The entry author's time is the indexing date of the document, not the vaccination
            // date.
            xmlEntry.append("<time value=\"").append(formatDate(docRef.indexed, "yyyyMMddHHmmssZ")).append("\"/>")
            xmlEntry.append("<assignedAuthor>")
            // Same id rule as for the performer: the author's root, else patientRoot, and
            // nullFlavor UNK without an identifier.
            val idAuthor = if (entry.author?.identifier != null)
                (if (entry.author?.root != null) "<id root=\"${entry.author?.root}\" " else "<id root=\"${patientRoot}\" ") +
                        "extension=\"${entry.author?.identifier}\"" +
                        "/>"
            else "<id nullFlavor=\"UNK\"/>"
            xmlEntry.append(idAuthor)

            // As for the performer, profession gates the code while the speciality fields fill it.
            if (entry.author?.profession.isNullOrBlank().not()) {
                val code = StringBuilder().append("<code ")
                    .append("code=\"").append(entry.author?.specialityCode).append("\" ")
                    .append("codeSystem=\"").append(entry.author?.specialityCodeSystem).append("\" ")
                    .append("displayName=\"").append(entry.author?.specialityDisplayName).append("\" />")
                xmlEntry.append(code)
            }

            xmlEntry.append("<addr nullFlavor=\"UNK\"/>")
            xmlEntry.append("<telecom nullFlavor=\"UNK\"/>")
            xmlEntry.append("<assignedPerson>")
            // A non-blank authorName gives a single name; otherwise structured family and given
            // names from entry.author.
            if (!entry.authorName.isNullOrBlank()) {
                xmlEntry.append("<name>" + escapeXml(entry.authorName ?: "") + "</name>")
            } else {
                // noms du professionnel, vides s'ils ne sont pas renseignés
                xmlEntry.append("<name>")
                    .append("<family>" + escapeXml(entry.author?.lastName ?: "") + "</family>")
                    .append("<given>" + escapeXml(entry.author?.firstName ?: "") + "</given>")
                    .append("</name>")
            }
            xmlEntry.append("</assignedPerson>")

            // representedOrganization si identifiant, racine et nom de l'organisation sont renseignés
            if (!entry.author?.organizationId.isNullOrBlank() &&
                !entry.author?.organizationRoot.isNullOrBlank() &&
                !entry.author?.organizationDisplayName.isNullOrBlank()
            ) {
                // Same all-three condition as for the vaccinator's organization.
                xmlEntry.append("<representedOrganization>")
                    .append("<id root=\"").append(entry.author?.organizationRoot).append("\" ")
                    .append("extension=\"").append(entry.author?.organizationId).append("\"/>")
                xmlEntry.append("<name>").append(escapeXml(entry.author?.organizationDisplayName ?: "")).append("</name>")
                    .append("<telecom nullFlavor=\"UNK\"/>")
                    .append("<addr nullFlavor=\"UNK\"/>")
                // standardIndustryClassCode seulement si code, oid et libellé sont présents
                entry.author?.organizationStandardIndustryClassCode?.let { organizationStandardIndustryClassCode ->
                    val oISIC = StringBuilder()
                    // Same presence check and "LOINC" default as for the vaccinator's industry
                    // class code.
                    if (organizationStandardIndustryClassCode.code != null && organizationStandardIndustryClassCode.oidType != null && organizationStandardIndustryClassCode.label != null) {
                        oISIC.append("<standardIndustryClassCode ")
                            .append("code=\"").append(organizationStandardIndustryClassCode.code).append("\" ")
                            .append("codeSystem=\"").append(organizationStandardIndustryClassCode.oidType).append("\" ")
                            .append("displayName=\"").append(organizationStandardIndustryClassCode.label).append("\" ")
                            .append("codeSystemName=\"")
                            .append(organizationStandardIndustryClassCode.codeSystemName ?: "LOINC")
                            .append("\" ")
                            .append("/>")
                        xmlEntry.append(oISIC)
                    }
                }
                xmlEntry.append("</representedOrganization>")
            }

            xmlEntry.append("</assignedAuthor>")
            xmlEntry.append("</author>")

            // commentaire de la vaccination
            // entryRelationship commentaire seul
            entry.comment?.takeIf { it.isNotBlank() }?.let { comment ->
                val nottes = StringBuffer()
                nottes.append("<entryRelationship typeCode=\"SUBJ\">")
                    .append("<act classCode=\"ACT\" moodCode=\"EVN\">")
                    .append("<templateId/>")
                    .append("<templateId/>")
                    .append("<code code=\"48767-8\" codeSystem=\"2.16.840.1.113883.6.1\" codeSystemName=\"LOINC\" " +
                                "displayName=\"Commentaire\"/>")
                    .append("<text>${escapeXml(comment)}</text>")
                    .append("</act>")
                    .append("</entryRelationship>")
                xmlEntry.append(nottes.toString())
            }

            xmlEntry.append("</substanceAdministration>")
            xmlEntry.append("</entry>")
            // Entries are collected in list order and appended after the section text.
            xmlEntries += xmlEntry.toString()
        }

        // structuredBody
        val structuredBodyContent = StringBuffer()
        // In the CDA namespace, also once imported into an existing booklet.
        structuredBodyContent.append("<component xmlns=\"urn:hl7-org:v3\"><structuredBody>")
        // The body is one component holding a single section; the outer component is the element
        // that updateExistingDocument later finds and replaces.
        structuredBodyContent.append("<component><section>")
        structuredBodyContent.append("<templateId/>")
        structuredBodyContent.append("<templateId/>")
        // The section id is the random UUID generated at the start of this call.
        structuredBodyContent.append("<id root=\"$idStructuredBody\"/>")
        // The section uses the same code and display name as the document header.
        structuredBodyContent.append("<code code=\"" + escapeXml("11369-6") + "\" codeSystem=\"2.16.840.1.113883.6.1\" displayName=\"" + escapeXml("Historique des vaccinations") + "\"/>")
        structuredBodyContent.append("<title>Vaccinations</title>")
        structuredBodyContent.append("<text>")

        // tableau des vaccinations, ou un paragraphe si le carnet est vide
        if (tableTd.isEmpty()) {
            val texte =
                "<paragraph>" + "Ce carnet de vaccination est vide." + "\n" +
                        "Vous pouvez le compléter en ajoutant une vaccination en utilisant le bouton Ajouter une vaccination." + "</paragraph>"
            structuredBodyContent.append(texte)
        } else {
            // The header cells below are in the same order as the nine cells of each row.
            structuredBodyContent.append("<table border=\"1\">")
            structuredBodyContent.append("<thead align=\"center\">")
            structuredBodyContent.append("<tr>")
            structuredBodyContent.append("<th align=\"center\">Date de l'acte</th>")
            structuredBodyContent.append("<th align=\"center\">Nom du vaccin</th>")
            structuredBodyContent.append("<th align=\"center\">Type d'administration</th>")
            structuredBodyContent.append("<th align=\"center\">Numéro de lot</th>")
            structuredBodyContent.append("<th align=\"center\">Voie d'administration</th>")
            structuredBodyContent.append("<th align=\"center\">Site d'administration</th>")
            structuredBodyContent.append("<th align=\"center\">Vaccinateur</th>")
            structuredBodyContent.append("<th align=\"center\">Vaccin ajouté ou modifié par</th>")
            structuredBodyContent.append("<th align=\"center\">Commentaire / Réaction observée</th>")
            structuredBodyContent.append("</tr>")
            structuredBodyContent.append("</thead>")
            structuredBodyContent.append("<tbody align=\"left\">")
            structuredBodyContent.append(tableTd.toString())
            structuredBodyContent.append("</tbody>")
            structuredBodyContent.append("</table>")
        }

        structuredBodyContent.append("</text>")

        // entrées structurées s'il y a au moins une vaccination
        if (xmlEntries.isNotEmpty()) structuredBodyContent.append(xmlEntries)
        structuredBodyContent.append("</section></component>")

        structuredBodyContent.append("</structuredBody></component>")
        // The stored fragment is a complete component element, ready to append as text or to
        // import into a DOM.
        structuredBodyXml = structuredBodyContent.toString()
    }
}
