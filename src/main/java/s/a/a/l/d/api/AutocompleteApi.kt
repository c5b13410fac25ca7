/*
 * Retrofit suspend calls to the reference service: a vaccine search and the grouping list, each
 * returning the raw Response for callers to check status and body.
 */
package s.a.a.l.d.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import s.a.a.l.d.wrapper.AutocompleteVaccineWrapper
import s.a.a.l.d.wrapper.RegroupementATCCodeWrapper

interface AutocompleteApi {
    /**
     * Date and searchText go as query parameters, and Retrofit URL-encodes their values.
     */
    @GET("rest/referentiel/autocompleteVaccine")
    suspend fun searchVaccines(@Query("Date") date: String, @Query("searchText") search: String): Response<AutocompleteVaccineWrapper>

    @GET("rest/referentiel/listeRegroupement")
    suspend fun fetchRegroupementList(): Response<RegroupementATCCodeWrapper>
}
