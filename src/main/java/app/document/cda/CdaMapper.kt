/*
 * Maps a DocumentReference and patient details into a FHIR DocumentManifest for a numbered lot.
 * buildDocument drives the work. It derives the manifest's source and masterIdentifier from idLot
 * through toOid, then finds the patient among the entry's contained resources by following the
 * context's sourcePatientInfo reference. That patient and an author Practitioner built from the
 * patient's first identifier are both copied into the manifest's contained list. Each is then
 * referenced locally as "#" plus its id.
 */
package app.document.cda

import app.document.error.ReferenceException
import app.utils.DateParser
import fr.ixneria.dmp.patient.INSType
import fr.ixneria.dmp.patient.models.PatientInfo
import org.hl7.fhir.instance.model.CodeableConcept
import org.hl7.fhir.instance.model.Coding
import org.hl7.fhir.instance.model.DocumentManifest
import org.hl7.fhir.instance.model.DocumentReference
import org.hl7.fhir.instance.model.Enumerations.DocumentReferenceStatus
import org.hl7.fhir.instance.model.Extension
import org.hl7.fhir.instance.model.Identifier
import org.hl7.fhir.instance.model.Patient
import org.hl7.fhir.instance.model.Practitioner
import org.hl7.fhir.instance.model.Reference
import org.hl7.fhir.instance.model.Resource
import org.hl7.fhir.instance.model.StringType
import java.util.Date

object CdaMapper {

    /**
     * The author always gets id "author", so buildDocument can reference it as "#author". Its
     * single role carries the GENERIC_EXP_PAT code as specialty.
     */
    fun buildAuthor(identifier: Identifier, patientInfo: PatientInfo): Practitioner {
        val author = buildAuthorWithId("author", identifier, patientInfo)
        val authorByRole = Practitioner.PractitionerPractitionerRoleComponent()
        val role = toCodedElement(DocumentCode.GENERIC_EXP_PAT)
        authorByRole.specialty.add(role)
        author.practitionerRole.add(authorByRole)
        return author
    }

    /**
     * Wraps a CodedValue in a CodeableConcept holding exactly one Coding, with code, label and
     * systemOid copied across.
     */
    fun toCodedElement(documentCode: CodedValue): CodeableConcept {
        val code = documentCode.code
        val displayName = documentCode.label
        val codeSystem = documentCode.systemOid
        val element = CodeableConcept()
        val value = Coding()
        value.code = code
        value.display = displayName
        value.system = codeSystem
        element.addCoding(value)
        return element
    }

    fun buildDocument(
        entry: DocumentReference?,
        date: Date?,
        idLot: String,
        patientInfo: PatientInfo
    ): DocumentManifest {
        val document = DocumentManifest()
        val relatedDocument = DocumentManifest.DocumentManifestContentComponent()
        // Value of the entry's first OFFICIAL identifier
        val officialIdentifier = entry?.identifier?.firstOrNull { it.use == Identifier.IdentifierUse.OFFICIAL }?.value
        // Becomes just "#" when entry is null or it has no OFFICIAL identifier.
        val refId = "#${officialIdentifier ?: ""}"
        relatedDocument.p = Reference(refId)
        document.content.add(relatedDocument)
        val status = DocumentReferenceStatus.CURRENT
        document.status = status
        // Throws NumberFormatException unless idLot parses as a Long.
        val lotNumber = toOid(idLot)
        document.source = lotNumber
        document.setId("lot01")
        // May be null, which leaves created unset.
        document.created = date
        val lotIdentifier = Identifier()
        lotIdentifier.system = "urn:ietf:rfc:3986"
        // For idLot "42" this gives "urn:oid:1.2.250.1.213.4.1.1.1.8.42.2." followed by
        // DateParser.formatDate of the current time.
        lotIdentifier.value = "urn:oid:${toOid(idLot)}.2.${DateParser.formatDate(Date())}"
        document.masterIdentifier = lotIdentifier
        document.type = toCodedElement(DocumentCode.GENERIC_EXP_PAT)
        val documentIdentifier = buildIdentifier("lot01", Identifier.IdentifierUse.OFFICIAL, null)
        document.identifier.add(documentIdentifier)
        // If entry or its context is null, referenceValue stays null and findResourceFromReference
        // throws ReferenceException.
        val refId1 = entry?.context
        var referenceValue: Reference? = null
        if (refId1 != null) {
            referenceValue = refId1.sourcePatientInfo
        }
        val resource = findResourceFromReference(entry?.contained, referenceValue)
        // Throws ClassCastException if the referenced resource is not a Patient.
        val patient = resource as Patient
        document.contained.add(patient)
        document.subject = Reference("#${patient.id}")

        // Throws IndexOutOfBoundsException if the patient has no identifiers.
        val identifier = patient.identifier[0]
        val buildAuthor = buildAuthor(identifier, patientInfo)
        document.contained.add(buildAuthor)
        val patient2 = Reference("#${buildAuthor.id}")
        document.author.add(patient2)
        return document
    }

    /**
     * Leaves use and system unset when the matching argument is null. For oid "1.2.3", system
     * becomes "urn:oid:1.2.3".
     */
    fun buildIdentifier(id: String, status: Identifier.IdentifierUse?, oid: String?): Identifier {
        val identifierType = Identifier()
        identifierType.value = id
        if (status != null) {
            identifierType.use = status
        }
        if (oid != null) {
            identifierType.system = "urn:oid:$oid"
        }
        return identifierType
    }

    fun buildAuthorWithId(id: String, identifier: Identifier, patientInfo: PatientInfo): Practitioner {
        val author = Practitioner()
        author.setId(id)
        // The author is named from patientInfo, not from the identifier.
        author.name = DateParser.buildHumanName(patientInfo)
        val strOid = stripOidPrefix(identifier.system)
        // Looks up the label by the bare OID and falls back to "INS-C" when the lookup yields
        // null.
        val instypeName = INSType.getINSTypeLabelByOid(strOid) ?: "INS-C"
        // Works on a copy so the extension is not added to the patient's own identifier.
        val copyIdentifier: Identifier = identifier.copy()
        val copyA = Extension()
        copyA.setUrl("urn:asip:ci-sis:authorPerson:XCN-13")
        copyA.setValue(StringType(instypeName))
        copyIdentifier.extension.add(copyA)
        author.identifier.add(copyIdentifier)
        return author
    }


    /**
     * Matches a resource when the reference string equals "#" plus the resource id. For example,
     * id "p1" matches "#p1". The first match wins, and a null list, null reference or no match
     * throws ReferenceException.
     */
    fun findResourceFromReference(resources: List<Resource>?, reference: Reference?): Resource {
        if (reference == null) {
            throw ReferenceException("KO findResourceFromReference reference null")
        }
        if (resources == null) {
            throw ReferenceException("KO findResourceFromReference resources null")
        }
        return resources.find { resource ->
            val id = resource.id


            val il = reference.reference


            il != null && id != null && il == "#$id"
        } ?: throw ReferenceException("KO findResourceFromReference not found with ${reference.id}")
    }

    fun toOid(oid: String): String {
        // The id is parsed as a Long before being appended, so "042" yields the suffix 42 and a
        // non-numeric id throws NumberFormatException.
        return "1.2.250.1.213.4.1.1.1.8.${oid.toLong()}"
    }

    fun stripOidPrefix(oid: String?): String? {
        // Removes every occurrence of "urn:oid:", so "urn:oid:1.2.3" becomes "1.2.3". A null input
        // stays null.
        return oid?.replace("urn:oid:", "")
    }
}
