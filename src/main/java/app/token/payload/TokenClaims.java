package app.token.payload;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the claims of a token; a null map is replaced by an empty one.
 */
public final class TokenClaims {

	public Map<String, Object> claims;

	public TokenClaims(Map<String, Object> claims) {
		// A null map becomes a fresh empty HashMap. A non-null map is kept by reference, not
		// copied.
		if (claims == null) {
			this.claims = new HashMap<String, Object>();
		} else {
			this.claims = claims;
		}
	}

}
