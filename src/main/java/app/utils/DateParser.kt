package app.utils

import fr.ixneria.dmp.patient.models.PatientInfo
import org.hl7.fhir.instance.model.DocumentReference
import org.hl7.fhir.instance.model.HumanName
import org.hl7.fhir.instance.model.Resource
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Helpers of the document Bundle and its CDA mapping: flags, dates, the patient's name and the
 * lookup of a contained resource.
 */
object DateParser {

    fun isTrue(value: Boolean?): Boolean = value == true

    /** A timestamp of digits only, as the OIDs of a document and of its batch end with. */
    fun formatDate(date: Date): String = SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.FRANCE).format(date)

    fun buildHumanName(patientInfo: PatientInfo): HumanName {
        val name = HumanName()
        name.addFamily(patientInfo.lastName)
        name.addGiven(patientInfo.firstName)
        return name
    }

    @Throws(ParseException::class)
    fun parseDate(value: String, pattern: String): Date? = SimpleDateFormat(pattern, Locale.FRANCE).parse(value)

    /** The resource contained in the document whose id is [id] (without its leading '#'). */
    fun findResourceById(document: DocumentReference, id: String?): Resource? =
        document.contained.firstOrNull { id != null && id == it.idElement.idPart }
}
