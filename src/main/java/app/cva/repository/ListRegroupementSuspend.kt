/*
 * Loads the vaccine ATC code list and keeps it in AutocompleteCache, where refreshState holds the
 * Deferred of the current or last load and vaccineATCCodes holds its list. A caller starts a load,
 * returns the stored list from a finished load, or awaits the load still running, so overlapping
 * callers share one request.
 */
package app.cva.repository

import s.a.a.l.d.api.AutocompleteApi
import s.a.a.l.d.model.VaccineATCCode
import app.network.result.ApiClientFactory
import app.network.helpers.RequestHelpers
import app.network.request.ApiRequest
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class ListRegroupementSuspend {

    suspend operator fun invoke(): List<VaccineATCCode>? = coroutineScope {

        // Starts a new load when none was started yet, or when the last one ended without a result
        if (AutocompleteCache.refreshState == null || (AutocompleteCache.refreshState!!.isCompleted && AutocompleteCache.vaccineATCCodes == null)) {

            // The Deferred is a child of this call's coroutineScope, so cancelling the caller that
            // started it also cancels the shared load for anyone awaiting it.
            AutocompleteCache.refreshState = async {

                val request = ApiRequest()
                val headers = request.headers
                RequestHelpers.addHeaderInterceptor(ApiClientFactory.baseUrl ?: "", headers)
                RequestHelpers.addSessionTimerInterceptor(request.headers)
                RequestHelpers.addSessionTokenInterceptor(request.interceptors)
                RequestHelpers.addSessionTimerInterceptor(request.interceptors)
                val api = RequestHelpers.resolveChecked(
                    ApiClientFactory,
                    request,
                    AutocompleteApi::class.java,
                    "retrofit.create(CvaAPI::class.java)"
                ) as AutocompleteApi

                val r = api.fetchRegroupementList()

                val vaccineATCCodes = r.body()?.regroupementATCCodeList?.vaccineATCCodeList

                // A failed response or a missing list leaves the cache null, and with the
                // completed Deferred that makes the next call start a fresh load.
                if (r.isSuccessful && vaccineATCCodes != null) {
                    AutocompleteCache.vaccineATCCodes = vaccineATCCodes
                }
            }

        } else if (AutocompleteCache.refreshState!!.isCompleted) {
            return@coroutineScope AutocompleteCache.vaccineATCCodes
        }

        // Reached after starting a load or while one is still running; await rethrows if the load
        // threw.
        AutocompleteCache.refreshState!!.await()

        AutocompleteCache.vaccineATCCodes
    }

}
