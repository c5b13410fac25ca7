package app.network.result;

import com.google.gson.Gson;

import fr.ixneria.dmp.network.adapter.XmlAdapterFactory;

import java.util.List;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

import app.network.result.interceptor.ApiRequest;
import app.security.KeyConfig;
import app.security.SeedHolder;

import kotlin.collections.ArraysKt;
import kotlin.text.Charsets;

import y.e0;
import y.i0;

/**
 * Builds the HTTP client and service builder used for API calls.
 */
public final class ApiClientFactory {

  public static final ApiClientFactory INSTANCE = new ApiClientFactory();
  public static final byte[] basePathBytes;

  // Base URL followed by a trailing slash
  static {
    final byte[] endpointBytes = ServiceEndpoints.endpointBytes;
    final byte[] slashBytes = {'/'};
    // plus returns a new array, so endpointBytes itself stays without the slash.
    basePathBytes = ArraysKt.plus(endpointBytes, slashBytes);
  }

  /**
   * Not assigned anywhere in this class.
   */
  public static String baseUrl;

  /**
   * A new client, pinner and Gson instance are built on every call, so nothing is shared between
   * calls.
   */
  public final e0 createRetrofit(ApiRequest apiRequest) {
    OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
    httpBuilder.certificatePinner(createCertificatePinner());
    // The interceptor is added as an application interceptor, so it runs once for every call made
    // through this client.
    httpBuilder.interceptors().add(apiRequest);

    // Read and connect timeouts are 60 seconds each. The write timeout keeps OkHttp's default.
    OkHttpClient httpClient = httpBuilder.readTimeout(60, java.util.concurrent.TimeUnit.SECONDS)
      .connectTimeout(60, java.util.concurrent.TimeUnit.SECONDS)
      .build();

    q.h.c.e gsonBuilder = new q.h.c.e();
    gsonBuilder.o = true;
    gsonBuilder.e.add(new XmlAdapterFactory());
    Gson gson = gsonBuilder.a();

    e0.b retrofitBuilder = new e0.b();
    // The base path is decoded on every call from bytes that already include the trailing slash.
    retrofitBuilder.a(new String(basePathBytes, Charsets.UTF_8));
    y.j0.a.a converterFactory = new y.j0.a.a(gson);
    List<y.j.a> converterFactories = retrofitBuilder.d;
    i0.a(converterFactory, "factory == null");
    converterFactories.add(converterFactory);
    i0.a(httpClient, "client == null");
    i0.a(httpClient, "factory == null");
    retrofitBuilder.b = httpClient;
    e0 retrofit = retrofitBuilder.a();

    return retrofit;
  }

  /**
   * Three pins are registered for one host, and a connection passes if any single pin matches.
   * Hosts other than hostBytes are not pinned at all.
   */
  public final CertificatePinner createCertificatePinner() {
    CertificatePinner.Builder builder = new CertificatePinner.Builder();
    builder.add(new String(ServiceEndpoints.hostBytes, Charsets.UTF_8),
      new String(SeedHolder.encodedKeyA, Charsets.UTF_8));
    builder.add(new String(ServiceEndpoints.hostBytes, Charsets.UTF_8),
      new String(KeyConfig.encodedPartA, Charsets.UTF_8));
    CertificatePinner pinner =
      builder.add(new String(ServiceEndpoints.hostBytes, Charsets.UTF_8),
        new String(KeyConfig.encodedPartB, Charsets.UTF_8))
        .build();
    return pinner;
  }


}
