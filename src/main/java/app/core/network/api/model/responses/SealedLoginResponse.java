/*
 * Wraps an AuthenticationResponse as a SealedResponse. The value is passed to the superclass and
 * kept in the public final body, and equality, hashing and printing rely on it alone.
 */
package app.core.network.api.model.responses;

import app.network.result.SealedResponse;
import kotlin.jvm.internal.Intrinsics;
import fr.ixneria.dmp.domain.network.dto.AuthenticationResponse;
import app.network.helpers.RequestHelpers;

public final class SealedLoginResponse extends SealedResponse {
    public final AuthenticationResponse body;

    public SealedLoginResponse(AuthenticationResponse authenticationResponse) {
        super(authenticationResponse);
        this.body = authenticationResponse;
    }

    /**
     * Identity short-circuits to true. Otherwise the other object must be a SealedLoginResponse
     * whose body is equal under Intrinsics.areEqual, which treats two nulls as equal.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof SealedLoginResponse) && Intrinsics.areEqual(this.body, ((SealedLoginResponse) obj).body);
        }
        return true;
    }

    public int hashCode() {
        AuthenticationResponse authenticationResponse = this.body;
        if (authenticationResponse != null) {
            return authenticationResponse.hashCode();
        }
        return 0;
    }

    /**
     * Whatever AuthenticationResponse.toString returns is embedded in the result as is.
     */
    public String toString() {
        StringBuilder b0 = RequestHelpers.newBuilderFrom("SealedLoginResponse(body=");
        b0.append(this.body);
        b0.append(")");
        return b0.toString();
    }
}
