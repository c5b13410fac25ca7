/*
 * Builds an autocomplete API client with header and session interceptors, then sends the formatted
 * date and the search text. It turns the HTTP response into one of three results, returned as Any:
 * the wrapped vaccine list, EmptyResponse.INSTANCE, or an ApiError built from the status code.
 */
package app.cva.repository

import s.a.a.l.d.api.AutocompleteApi
import s.a.a.l.d.result.SealedAutocompleteResponse
import app.network.result.ApiClientFactory
import app.network.result.ApiError
import app.network.helpers.RequestHelpers
import app.network.request.ApiRequest
import app.network.result.EmptyResponse
import app.util.formatDMPDate
import fr.ixneria.dmp.network.models.RequestFailedCause
import java.util.Date

class AutocompleteVaccineSuspend {

    suspend operator fun invoke(date: Date, search: String): Any {

        // Builds the request configuration, then the API client from it
        val request = ApiRequest()
        val headers = request.headers
        // Set up as ListRegroupementSuspend's request.
        RequestHelpers.addHeaderInterceptor(ApiClientFactory.baseUrl ?: "", headers)
        RequestHelpers.addSessionTimerInterceptor(request.headers)
        RequestHelpers.addSessionTokenInterceptor(request.interceptors)
        RequestHelpers.addSessionTimerInterceptor(request.interceptors)
        // The as cast throws ClassCastException if the resolved object is not an AutocompleteApi.
        val api = RequestHelpers.resolveChecked(
            ApiClientFactory,
            request,
            AutocompleteApi::class.java,
            "retrofit.create(CvaAPI::class.java)"
        ) as AutocompleteApi

        val r = api.searchVaccines(
            date.formatDMPDate(),
            search
        )

        val vaccinList = r.body()?.autocompleteVaccineResponse?.vaccinList

        // A 2xx response whose body or nested list is missing counts as empty rather than as an
        // error, while a list that is present but empty is still wrapped as a result.
        return if (r.isSuccessful && vaccinList != null) {
            SealedAutocompleteResponse(vaccinList)
        } else if (r.isSuccessful && vaccinList == null) {
            EmptyResponse.INSTANCE
        } else {
            ApiError(RequestFailedCause.from(r.code()))
        }

    }


}
