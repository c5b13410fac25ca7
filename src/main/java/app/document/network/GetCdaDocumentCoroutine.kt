/*
 * Downloads an XML document from an attachment URL and wraps it in a SealedXmlDocumentResponse, or
 * returns an ApiError on a non-2xx code or an empty body. The OkHttpClient is assembled step by
 * step. The pinner goes on first, then the ApiRequest carrying headers and a session token
 * interceptor is added as an interceptor. Finally the timeouts are set and the client is handed to
 * a Retrofit instance whose DocumentApi performs the call.
 */
package app.document.network

import app.document.cda.XmlDocumentResponse
import app.network.helpers.RequestHelpers
import app.network.request.ApiRequest
import app.network.result.ApiClientFactory
import app.network.result.ApiError
import fr.ixneria.dmp.network.models.RequestFailedCause
import fr.ixneria.dmp.session.network.interceptor.SessionTokenInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit

object GetCdaDocumentCoroutine {
    suspend operator fun invoke(attachmentUrl: String): Any = getCdaDocument(attachmentUrl)

    /**
     * This call builds its own client instead of using RequestHelpers.resolveChecked. It sets
     * certificate pinning, 60-second read and connect timeouts, and ResponseConverterFactory for
     * the XML body.
     */
    suspend fun getCdaDocument(
        attachmentUrl: String
    ): Any {
        // Initialize http client
        val okHttpClientBuilder = OkHttpClient.Builder()

        val certificatePinner = ApiClientFactory.createCertificatePinner()
        okHttpClientBuilder.certificatePinner(certificatePinner)

        val request = ApiRequest().apply {
            RequestHelpers.addHeaderInterceptor(ApiClientFactory.baseUrl ?: "", headers)
            RequestHelpers.addSessionTimerInterceptor(headers)

            // add session token interceptor
            interceptors.add(SessionTokenInterceptor())
        }

        // The ApiRequest object itself is registered with OkHttp, so it must implement OkHttp's
        // Interceptor; it sees every request this client sends.
        okHttpClientBuilder.interceptors().add(request)

        val retrofitClient = okHttpClientBuilder
            .readTimeout(60L,  TimeUnit.SECONDS)
            .connectTimeout(60L,  TimeUnit.SECONDS)
            .build()

        // Initialize the Retrofit Builder
        val retrofitBuilder =  Retrofit.Builder()
            .baseUrl( String( ApiClientFactory.basePathBytes, Charsets.UTF_8))
            .addConverterFactory(ResponseConverterFactory())
            .client(retrofitClient)
            .build()

        val documentApi: DocumentApi = retrofitBuilder.create(DocumentApi::class.java)

        val response  = documentApi.downloadXmlDocument(attachmentUrl)

        // The cast relies on ResponseConverterFactory having produced an XmlDocumentResponse for
        // this body.
        val xmlDocument = response.body() as XmlDocumentResponse?
        return if (response.isSuccessful && xmlDocument != null) {
            SealedXmlDocumentResponse(xmlDocument)
        } else {
            ApiError(RequestFailedCause.from(response.code()))
        }
    }
}
