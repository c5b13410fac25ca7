/*
 * Two Retrofit suspend POSTs that return the raw Response and send their data in a JSON envelope.
 */
package fr.ixneria.dmp.domain.network.request

import fr.ixneria.dmp.network.wrapper.BooleanRestWrapper
import fr.ixneria.dmp.network.wrapper.StatusResponseWrapper
import fr.ixneria.dmp.traces.network.wrapper.TraceParametersWrapper
import fr.ixneria.dmp.traces.network.wrapper.TraceResponseWrapper
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The access history of the record, and whether a minor's accesses are shown.
 */
interface TraceApi {
    @POST("rest/Trace/history")
    suspend fun getHistoryAccess(@Body parameters: TraceParametersWrapper): Response<TraceResponseWrapper>

    /**
     * Sends the new setting as a BooleanRest value, which may be null; the answer carries only a
     * status.
     */
    @POST("rest/Trace/traceMinor")
    suspend fun updateTraceMinor(@Body value: BooleanRestWrapper): Response<StatusResponseWrapper>
}
