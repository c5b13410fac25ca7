package fr.ixneria.dmp.session

import fr.ixneria.dmp.patient.models.PatientId
import fr.ixneria.dmp.patient.models.PatientInfo

/**
 * The logged-in patient's identifiers, read from the secure session; null without an INS.
 */
fun SecuredSession.getPatientId(): PatientId? {
    val ins = get(SecuredSession.Info.INSC) ?: return null
    return PatientId(ins, get(SecuredSession.Info.NIR), ins.substringBefore("^^^"))
}

/**
 * The logged-in patient's identity, read from the secure session.
 */
fun SecuredSession.getPatientInfo(): PatientInfo = PatientInfo(get(SecuredSession.Info.FIRSTNAME),
        get(SecuredSession.Info.LASTNAME), get(SecuredSession.Info.BIRTHDATE), get(SecuredSession.Info.SEX))

fun patientIdOf(session: SecuredSession): PatientId? = session.getPatientId()

fun patientInfoOf(session: SecuredSession): PatientInfo = session.getPatientInfo()
