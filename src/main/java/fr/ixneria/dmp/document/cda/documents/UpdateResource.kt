package fr.ixneria.dmp.document.cda.documents

import fr.ixneria.dmp.patient.models.PatientInfo
import org.hl7.fhir.instance.model.DocumentManifest
import org.hl7.fhir.instance.model.Enumerations
import org.hl7.fhir.instance.model.Reference
import org.hl7.fhir.instance.model.Resource
import java.util.Date

/**
 * The second entry of a document's metadata update: the manifest of the update, made on [date] by
 * this app ([mobileId]) for the patient, listing the updated [resource].
 */
fun createUpdateResource(resource: org.hl7.fhir.instance.model.DocumentReference?, date: Date, mobileId: String, patientInfo: PatientInfo): Resource =
    DocumentManifest().apply {
        setCreated(date)
        setSource(mobileId)
        setStatus(Enumerations.DocumentReferenceStatus.CURRENT)
        setDescription(listOfNotNull(patientInfo.firstName, patientInfo.lastName).joinToString(" "))
        resource?.type?.let { setType(it) }
        addContent().setP(Reference("#doc01"))
    }
