/*
 * Retrofit suspend declarations where every call returns the raw Response. A caller must check the
 * HTTP status and the wrapped body, which may be null, before reading the statusCode.
 */
package fr.ixneria.dmp.domain.network.request

import fr.ixneria.dmp.domain.network.wrapper.AuthParametersWrapper
import fr.ixneria.dmp.domain.network.wrapper.AuthenticationResponseWrapper
import fr.ixneria.dmp.domain.network.wrapper.OtpParametersWrapper
import fr.ixneria.dmp.domain.network.wrapper.OtpResponseWrapper
import fr.ixneria.dmp.domain.network.wrapper.SendOtpParametersWrapper
import fr.ixneria.dmp.network.wrapper.StatusResponseWrapper
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The login journey: credentials, choice of the channel of the one-time code, the code itself,
 * and the end of the session.
 */
interface AuthAPI {
    @POST("rest/Authentication/login")
    suspend fun login(@Body parameters: AuthParametersWrapper): Response<AuthenticationResponseWrapper>

    /**
     * Sends a SendOtpParameters envelope whose otpType picks SMS (0) or e-mail (1). The answer
     * carries only a status.
     */
    @POST("rest/Authentication/sendOtpChoice")
    suspend fun suspendSendOTPChoice(@Body parameters: SendOtpParametersWrapper): Response<StatusResponseWrapper>

    @POST("rest/Authentication/sendOtp")
    suspend fun suspendSendOTP(@Body parameters: OtpParametersWrapper): Response<OtpResponseWrapper>

    /**
     * No body is sent, and the answer is kept as an unparsed ResponseBody.
     */
    @POST("rest/Authentication/logout")
    suspend fun logout(): Response<ResponseBody>
}
