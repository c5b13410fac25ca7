package fr.ixneria.dmp.domain.network.request

import fr.ixneria.dmp.data.model.util.HomeInfosWrapper
import fr.ixneria.dmp.network.wrapper.MobileVersionWrapper
import fr.ixneria.dmp.network.wrapper.PopupInfoWrapper
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Calls not tied to one area: the launch checks (information popup, version) and the home
 * information. Paths are relative to the client's base address.
 */
interface GlobalAPI {
    @GET("rest/Global/popupInfo")
    suspend fun getPopupInfo(): Response<PopupInfoWrapper>

    @GET("rest/Global/mobileVersion")
    suspend fun getMobileVersion(@Query("versionCode") versionCode: Long, @Query("platform") platform: String): Response<MobileVersionWrapper>

    @GET("rest/Global/homeInfos")
    suspend fun getHomeInfos(): Response<HomeInfosWrapper>
}
