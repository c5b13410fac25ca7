/*
 * Gson response that adds an optional converted attachment, read from JSON key "pj", to
 * StatusResponse's fields.
 */
package fr.ixneria.dmp.document.models

import com.google.gson.annotations.SerializedName
import app.document.conversion.ConversionObject
import fr.ixneria.dmp.network.dto.StatusResponse

data class ConversionResponse(
   @SerializedName("pj") val pj: ConversionObject? = null
) : StatusResponse()
