/*
 * Declares the Retrofit calls on documents: confidentiality, masking, conversion, upload, reading
 * and search. Paths have no leading slash, so they resolve under the base URL's path, which
 * ApiClientFactory ends with a slash.
 */
package app.document.network

import app.document.cda.XmlDocumentResponse
import com.google.gson.JsonObject
import fr.ixneria.dmp.document.models.ConversionResponse
import fr.ixneria.dmp.document.network.wrapper.CodeTypeDocResponseWrapper
import fr.ixneria.dmp.network.wrapper.BooleanRestWrapper
import fr.ixneria.dmp.patient.network.wrapper.DMPDataMobileWrapper
import org.hl7.fhir.instance.model.Bundle
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Document endpoints. Each call is a suspend function that returns a Response, so it runs inside a
 * coroutine and the HTTP status stays visible to the caller.
 */
interface DocumentApi {
    /**
     * Retrofit URL-encodes id into the path, and the client's converter writes the JSON body.
     */
    @POST("rest/DocumentReference/updateConfidentiality/{id}")
    suspend fun updateConfidentiality(@Body body: JsonObject, @Path("id") id: String): Response<Bundle>

    // Fetches the document from the full URL given by the caller
    @GET
    suspend fun downloadXmlDocument(@Url url: String): Response<XmlDocumentResponse>

    /**
     * The masking flag is sent wrapped in a BooleanRestWrapper, and the reply is read as
     * DMPDataMobileWrapper.
     */
    @POST("rest/Patient/DMPData/accessMasked")
    suspend fun maskAccess(@Body booleanRestWrapper: BooleanRestWrapper): Response<DMPDataMobileWrapper>

    @GET("rest/Document/Convertion/{id}")
    suspend fun getConversion(@Path("id") id: String): Response<ConversionResponse>

    @POST("rest/Document/provideDocumentBundle")
    suspend fun provideDocumentBundle(@Body body: JsonObject): Response<Bundle>

    @GET("rest/DocumentReference/{documentId}")
    suspend fun getDocument(@Path("documentId") documentId: String): Response<Bundle>

    /**
     * The three searches share one path and differ only in the query parameters they send.
     */
    @GET("rest/DocumentReference/search")
    suspend fun searchDocuments(@Query("patient.identifier") patientIdentifier: String, @Query("status") status: String): Response<Bundle>

    @GET("rest/DocumentReference/search")
    suspend fun searchDocumentsByType(@Query("patient.identifier") patientIdentifier: String, @Query("type") type: String, @Query("status") status: String): Response<Bundle>

    /**
     * Retrofit leaves a null entryUUID out of the query string, because it skips null query
     * values.
     */
    @GET("rest/DocumentReference/search")
    suspend fun searchDocumentsByQuery(@Query("patient.identifier") patientIdentifier: String, @Query("_query") query: String, @Query("entryUUID") entryUUID: String?): Response<Bundle>

    /**
     * Takes no parameters; the client's converter reads the reply into CodeTypeDocResponseWrapper.
     */
    @GET("rest/DocumentReference/listDocType")
    suspend fun listDocumentTypes(): Response<CodeTypeDocResponseWrapper>
}
