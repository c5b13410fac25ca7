package app.document.network

import app.document.cda.XMLUtils
import app.document.cda.XmlDocumentResponse
import java.io.ByteArrayInputStream
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Reads a response body as an XML document (the CDA of a document): the namespace-aware DOM of
 * its bytes, kept with the bytes themselves. Other response types are left to other factories.
 */
class ResponseConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        if (type != XmlDocumentResponse::class.java) {
            return null
        }
        return Converter<ResponseBody, XmlDocumentResponse> { body ->
            val bytes = body.bytes()
            XmlDocumentResponse(XMLUtils.documentBuilder.parse(ByteArrayInputStream(bytes)), bytes)
        }
    }
}
