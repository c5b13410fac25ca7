/*
 * Part of the stand-in for the app's backend: checks the app token (the tokenApp header), a JWT
 * signed with HS256 by the app's own key.
 */
package standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.security.SeedHolder;

final class AppToken {

    /** How far the token's issue time may be from the server's clock, in seconds. */
    private static final long CLOCK_SKEW = 600;

    private AppToken() {
    }

    /**
     * Returns why the token is refused, or null when it is valid: three base64url parts, header
     * alg HS256, a signature made with the app's key (read from the app at run time), issuer
     * MPAMobile, subject ANDROID_<version>, issued now.
     */
    static String check(String token) {
        if (token == null || token.isEmpty()) {
            return "missing";
        }
        String[] parts = token.split("\\.");
        if (parts.length != 3) {
            return "not a JWT";
        }
        try {
            Base64.Decoder decoder = Base64.getUrlDecoder();
            JsonObject header = JsonParser.parseString(new String(decoder.decode(parts[0]), StandardCharsets.UTF_8)).getAsJsonObject();
            if (!header.has("alg") || !"HS256".equals(header.get("alg").getAsString())) {
                return "algorithm is not HS256";
            }
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SeedHolder.seed, "HmacSHA256"));
            byte[] expected = mac.doFinal((parts[0] + "." + parts[1]).getBytes(StandardCharsets.UTF_8));
            if (!MessageDigest.isEqual(expected, decoder.decode(parts[2]))) {
                return "bad signature";
            }
            JsonObject claims = JsonParser.parseString(new String(decoder.decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            if (!claims.has("iss") || !"MPAMobile".equals(claims.get("iss").getAsString())) {
                return "bad issuer";
            }
            if (!claims.has("sub") || !claims.get("sub").getAsString().startsWith("ANDROID_")) {
                return "bad subject";
            }
            if (!claims.has("iat") || Math.abs(System.currentTimeMillis() / 1000 - claims.get("iat").getAsLong()) > CLOCK_SKEW) {
                return "issued at another time";
            }
            return null;
        } catch (Exception e) {
            return "unreadable: " + e;
        }
    }
}
