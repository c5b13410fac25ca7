/*
 * Declares the Retrofit endpoints of the patient's own record, each path resolved against the
 * client's base URL. Every call is a suspend function that returns the raw Response, so the caller
 * reads the HTTP status and a possibly null body itself; reads use GET, and changes use POST, most
 * of them with a body.
 */
package app.api

import com.google.gson.JsonObject
import fr.ixneria.dmp.network.wrapper.BooleanRestWrapper
import fr.ixneria.dmp.network.wrapper.NotificationResponseWrapper
import fr.ixneria.dmp.network.wrapper.StatusResponseWrapper
import fr.ixneria.dmp.patient.network.wrapper.DMPDataMobileWrapper
import fr.ixneria.dmp.patient.network.wrapper.NotificationParameterWrapper
import fr.ixneria.dmp.patient.network.wrapper.PreferencesPatientMobileWrapper
import fr.ixneria.dmp.patient.network.wrapper.UpdatePwdParametersWrapper
import org.hl7.fhir.instance.model.Bundle
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The patient's own record: contact data, accesses, preferences, notifications, password, terms
 * of use, legal representative, closing. The one patient interface, also named PatientAPI.
 */
interface PatientApi {
    @GET("rest/Patient/DMPData")
    suspend fun getDmpData(): Response<DMPDataMobileWrapper>

    /**
     * Answers with the whole record, as getDmpData does, rather than with a status.
     */
    @POST("rest/Patient/DMPData/accessEmergency")
    suspend fun accessEmergency(@Body value: BooleanRestWrapper): Response<DMPDataMobileWrapper>

    @POST("rest/Patient/DMPData/accessMasked")
    suspend fun accessMasked(@Body value: BooleanRestWrapper): Response<DMPDataMobileWrapper>

    /**
     * The contact data goes as a free-form JsonObject built by the caller; the answer is only a
     * status, not the updated record.
     */
    @POST("rest/Patient/DMPData/contact")
    suspend fun changeContactInformation(@Body dmpDataMobile: JsonObject): Response<StatusResponseWrapper>

    /**
     * Takes no body; the path alone selects the action.
     */
    @POST("rest/Patient/DMPData/close")
    suspend fun closeDmp(): Response<DMPDataMobileWrapper>

    @GET("rest/Patient/preferences")
    suspend fun getPreferencesPatient(): Response<PreferencesPatientMobileWrapper>

    @POST("rest/Patient/preferences")
    suspend fun updatePreferencesPatient(@Body preferences: JsonObject): Response<PreferencesPatientMobileWrapper>

    @GET("rest/Patient/notification")
    suspend fun getNotificationInformations(): Response<NotificationResponseWrapper>

    @POST("rest/Patient/notification")
    suspend fun subscribeNotification(@Body parameter: NotificationParameterWrapper): Response<StatusResponseWrapper>

    @POST("rest/Patient/password")
    suspend fun changePassword(@Body parameters: UpdatePwdParametersWrapper): Response<StatusResponseWrapper>

    @POST("rest/Patient/cgu")
    suspend fun acceptCgu(@Body value: BooleanRestWrapper): Response<StatusResponseWrapper>

    @GET("rest/Patient/legalRepresentative")
    suspend fun getLegalRepresentative(): Response<DMPDataMobileWrapper>

    @POST("rest/Patient/legalRepresentative")
    suspend fun changeLegalRepresentative(@Body legalRepresentative: JsonObject): Response<StatusResponseWrapper>

    /**
     * Leaves the patient path for the document path and answers with a FHIR Bundle rather than a
     * wrapper; DocumentApi declares the same endpoint.
     */
    @POST("rest/Document/provideDocumentBundle")
    suspend fun provideDocumentBundle(@Body bundle: JsonObject): Response<Bundle>
}
