/*
 * Builds the API's Retrofit clients. Each OkHttp client pins the service host's certificates, runs
 * the given ApiRequest as its application interceptor, and waits up to 60 seconds to connect and
 * to read. A lenient Gson, which also holds XmlAdapterFactory, parses the responses.
 * HttpClientFactory reuses createCertificatePinner, so web pages and API calls trust the same
 * keys.
 */
package app.network.result

import app.mobile.core.network.request.ApiRequest
import app.security.KeyConfig
import app.security.SeedHolder
import com.google.gson.GsonBuilder
import fr.ixneria.dmp.network.adapter.XmlAdapterFactory
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object ApiClientFactory {

    // Base URL followed by a trailing slash
    // plus returns a new array, so endpointBytes itself stays without the slash.
    @JvmField
    val basePathBytes: ByteArray = ServiceEndpoints.endpointBytes + byteArrayOf('/'.code.toByte())

    @JvmField
    var baseUrl: String? = null

    fun createRetrofit(apiRequest: ApiRequest): Retrofit {
        val httpBuilder = OkHttpClient.Builder()
        httpBuilder.certificatePinner(createCertificatePinner())
        // An application interceptor runs once per call, so the ApiRequest's headers are applied
        // before OkHttp's own retries and redirects.
        httpBuilder.interceptors().add(apiRequest)

        val httpClient = httpBuilder.readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .build()

        val gson = GsonBuilder()
            .setLenient()
            .registerTypeAdapterFactory(XmlAdapterFactory())
            .create()

        // Retrofit rejects a base URL that does not end with '/', which is why basePathBytes
        // carries the slash.
        return Retrofit.Builder()
            .baseUrl(String(basePathBytes, Charsets.UTF_8))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(httpClient)
            .build()
    }

    fun createCertificatePinner(): CertificatePinner {
        val builder = CertificatePinner.Builder()
        // Three pins for the same host. OkHttp accepts the connection when any certificate in the
        // chain matches at least one of them, so one key can change while another still matches.
        builder.add(String(ServiceEndpoints.hostBytes, Charsets.UTF_8),
            String(SeedHolder.encodedKeyA, Charsets.UTF_8))
        builder.add(String(ServiceEndpoints.hostBytes, Charsets.UTF_8),
            String(KeyConfig.encodedPartA, Charsets.UTF_8))
        return builder.add(String(ServiceEndpoints.hostBytes, Charsets.UTF_8),
            String(KeyConfig.encodedPartB, Charsets.UTF_8))
            .build()
    }
}
