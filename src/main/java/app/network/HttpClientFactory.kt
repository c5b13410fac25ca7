package app.network

import app.network.result.ApiClientFactory
import okhttp3.OkHttpClient

/**
 * The HTTP client of the web pages the app shows from its own servers (terms of use, FAQ): the
 * same certificate pins as the API calls.
 */
object HttpClientFactory {
    @JvmStatic
    fun createHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .certificatePinner(ApiClientFactory.createCertificatePinner())
        .build()
}
