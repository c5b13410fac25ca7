package fr.ixneria.dmp.security

import android.util.Base64
import app.token.core.SignedToken
import app.token.payload.TokenClaims
import app.token.payload.TokenClaimsSerializer
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.module.SimpleModule
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Builds the signed JSON web tokens the app sends to the server (the tokenApp header).
 */
class JwtBuilderUtils {

    /**
     * Collects the claims of one token. build signs them with the key of the SignedToken, whose
     * keyId is the JWT algorithm name (HS256) and whose token is the JCA MAC name (HmacSHA256).
     */
    class JwtBuilder {
        @JvmField
        val claims: MutableMap<String, Any?> = LinkedHashMap()

        fun build(signedToken: SignedToken): String {
            val mapper = ObjectMapper().registerModule(SimpleModule().addSerializer(TokenClaims::class.java, TokenClaimsSerializer()))
            val header = mapper.writeValueAsBytes(linkedMapOf("alg" to signedToken.keyId, "typ" to "JWT"))
            val payload = mapper.writeValueAsBytes(TokenClaims(claims))
            val content = encode(header) + "." + encode(payload)
            val mac = Mac.getInstance(signedToken.token)
            mac.init(SecretKeySpec(signedToken.key, signedToken.token))
            return content + "." + encode(mac.doFinal(content.toByteArray(Charsets.UTF_8)))
        }

        private fun encode(bytes: ByteArray): String =
            Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }

    companion object {
        fun init(): JwtBuilder = JwtBuilder()
    }
}
