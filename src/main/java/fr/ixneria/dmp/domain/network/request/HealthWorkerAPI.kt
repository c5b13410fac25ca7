/*
 * Retrofit suspend declarations, each returning the raw Response. Paths with {id} take the health
 * worker's or structure's identifier as a path segment, and the calls that change state are POSTs
 * that answer only a status.
 */
package fr.ixneria.dmp.domain.network.request

import fr.ixneria.dmp.domain.network.request.parameter.search.HealthworkersSearchParameterWrapper
import fr.ixneria.dmp.healthworker.wrapper.AuthorResponseWrapper
import fr.ixneria.dmp.healthworker.wrapper.AuthorsResponseWrapper
import fr.ixneria.dmp.healthworker.wrapper.EtablissementWrapper
import fr.ixneria.dmp.healthworker.wrapper.ProfessionsResponseMobileWrapper
import fr.ixneria.dmp.network.wrapper.StatusResponseWrapper
import fr.ixneria.dmp.patient.network.wrapper.AuthorizationsWrapper
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The health workers: those who may read the record, the treating doctors, the search, one health
 * worker or structure, and the patient's choices about a health worker (block, treating doctor).
 */
interface HealthWorkerAPI {
    @GET("rest/HealthWorker/authorizations")
    suspend fun getAuthorizations(): Response<AuthorizationsWrapper>

    /**
     * Shares AuthorizationsWrapper with getAuthorizations, so both lists are read the same way.
     */
    @GET("rest/HealthWorker/medecinTraitant")
    suspend fun getMedecinTraitant(): Response<AuthorizationsWrapper>

    @GET("rest/HealthWorker/professions")
    suspend fun getAllProfessions(): Response<ProfessionsResponseMobileWrapper>

    /**
     * A null codeProfession in the criteria searches every profession, and the answer's
     * tooManyResult flags a truncated list.
     */
    @POST("rest/HealthWorker/search")
    suspend fun searchPS(@Body parameters: HealthworkersSearchParameterWrapper): Response<AuthorsResponseWrapper>

    @GET("rest/HealthWorker/structure/{id}")
    suspend fun getEtablissement(@Path("id") id: String): Response<EtablissementWrapper>

    /**
     * Answers one Author, with its structures and the patient's choices about them (treating
     * doctor, blocked).
     */
    @GET("rest/HealthWorker/{id}")
    suspend fun getHealthworkerInfos(@Path("id") id: String): Response<AuthorResponseWrapper>

    /**
     * ban and unban form a pair on the same id and answer only a status, not the updated Author.
     */
    @POST("rest/HealthWorker/{id}/ban")
    suspend fun updateBlockBan(@Path("id") id: String): Response<StatusResponseWrapper>

    @POST("rest/HealthWorker/{id}/unban")
    suspend fun updateBlockUnBan(@Path("id") id: String): Response<StatusResponseWrapper>

    /**
     * setMT and unsetMT mark and unmark this health worker as the patient's treating doctor and,
     * like ban, answer only a status.
     */
    @POST("rest/HealthWorker/{id}/setMT")
    suspend fun updatesetMT(@Path("id") id: String): Response<StatusResponseWrapper>

    @POST("rest/HealthWorker/{id}/unsetMT")
    suspend fun updateunsetMT(@Path("id") id: String): Response<StatusResponseWrapper>
}
