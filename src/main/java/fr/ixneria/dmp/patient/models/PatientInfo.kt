package fr.ixneria.dmp.patient.models

/**
 * The logged-in patient's identity; birthDate as yyyyMMdd, sex as "F", "M" or "U".
 */
class PatientInfo(val firstName: String?, val lastName: String?, val birthDate: String?, val sex: String?)
