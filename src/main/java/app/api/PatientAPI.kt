package app.api

/** The patient interface under the name these callers use. */
typealias PatientAPI = PatientApi
