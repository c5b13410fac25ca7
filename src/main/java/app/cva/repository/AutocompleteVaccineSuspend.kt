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

    /**
     * Returns SealedAutocompleteResponse when a list came back, EmptyResponse on a success without
     * one, and ApiError built from the HTTP code otherwise.
     */
    suspend operator fun invoke(date: Date, codeATC: String): Any {

        // Builds the request configuration, then the API client from it
        val request = ApiRequest()
        val headers = request.headers
        // With no token, an empty string is passed.
        RequestHelpers.addToken(ApiClientFactory.token ?: "", headers)
        RequestHelpers.addDefaults(request.headers)
        RequestHelpers.addInterceptors(request.interceptors)
        RequestHelpers.addDefaults(request.interceptors)
        val api = RequestHelpers.create(
            ApiClientFactory,
            request,
            AutocompleteApi::class.java,
            "retrofit.create(CvaAPI::class.java)"
        ) as AutocompleteApi

        val r = api.autocompleteVaccine(
            dateOfDose = date.formatDMPDate(),
            vaccineATCCode = codeATC
        )

        // Null when the body or any nested field is missing.
        val vaccinList = r.body()?.autocompleteVaccineResponse?.vaccinList

        return if (r.isSuccessful && vaccinList != null) {
            SealedAutocompleteResponse(vaccinList)
        } else if (r.isSuccessful && vaccinList == null) {
            EmptyResponse
        } else {
            ApiError(RequestFailedCause.from(r.code()))
        }

    }


}
