package app.dmp.core.patient.api

/** The patient interface, app.api.PatientApi, under the name these callers use. */
typealias PatientAPI = app.api.PatientApi
