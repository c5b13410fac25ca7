package helpers.extensions

import fr.ixneria.dmp.patient.models.PatientId
import fr.ixneria.dmp.patient.models.PatientInfo
import fr.ixneria.dmp.session.SecuredSession
import fr.ixneria.dmp.session.patientIdOf
import fr.ixneria.dmp.session.patientInfoOf
import java.util.Date

/** The session and date helpers of the vaccination form. */
object DateParser {
    fun patientIdFromSession(session: SecuredSession): PatientId? = patientIdOf(session)

    fun sessionValue(session: SecuredSession): PatientInfo = patientInfoOf(session)

    /** The day of the date, e.g. 05/03/2024. */
    fun formatDate(date: Date): String = core.extensions.format(date)
}
