/*
 * Writes a TokenClaims object as one JSON object by walking its claim map in the map's own
 * iteration order. The "aud" claim is special-cased: a String is written as is, a one-element
 * String[] is written as a plain string, a longer array is written as a JSON array, and an empty
 * array is left out entirely. Date values in any other claim become whole seconds since the epoch,
 * and all remaining values are passed to the generator's writeObject.
 */
package app.token.payload;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;
import java.util.Date;
import java.util.Map;

public class TokenClaimsSerializer extends StdSerializer {

    public TokenClaimsSerializer() {
        // No handled type is declared here, so the value passed to serialize must be a TokenClaims
        // or the cast fails.
        super((Class) null);
    }

    @Override
    public void serialize(Object value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        TokenClaims unsigned = (TokenClaims) value;
        gen.writeStartObject();
        for (Map.Entry<String, Object> entry : unsigned.claims.entrySet()) {
            switch (entry.getKey()) {
                case "aud":
                    if (entry.getValue() instanceof String) {
                        gen.writeFieldName(entry.getKey());
                        gen.writeString((String) entry.getValue());
                    } else {
                        // Any other value type, including null, fails at this cast or at the
                        // length read.
                        String[] audiences = (String[]) entry.getValue();
                        if (audiences.length == 1) {
                            gen.writeFieldName(entry.getKey());
                            gen.writeString(audiences[0]);
                        } else if (audiences.length > 1) {
                            gen.writeFieldName(entry.getKey());
                            gen.writeStartArray();
                            for (String aud : audiences) {
                                gen.writeString(aud);
                            }
                            gen.writeEndArray();
                        }
                    }
                    break;
                default:
                	gen.writeFieldName(entry.getKey());
                	 // The field name is written before the value check, so every non-"aud" claim
                	 // is emitted. Integer division truncates milliseconds, so 1500 ms becomes 1.
                	 if (entry.getValue() instanceof Date) {
                     	// We are keeping the second precision
                     	gen.writeNumber( ((Date)entry.getValue()).getTime()/1000);
                     } else {
                     	gen.writeObject(entry.getValue());
                     }
                    break;
            }
        }
        gen.writeEndObject();
    }

}
