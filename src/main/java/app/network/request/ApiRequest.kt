package app.network.request

/** The one request class, app.mobile.core.network.request.ApiRequest, under the name these callers use. */
typealias ApiRequest = app.mobile.core.network.request.ApiRequest
