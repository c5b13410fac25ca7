/*
 * Wraps an OtpResponse as a SealedResponse value. The same reference goes to the superclass and to
 * body, and body is what equals, hashCode and toString compare, hash and print.
 */
package app.core.network.api.model.responses;

import app.network.result.SealedResponse;
import kotlin.jvm.internal.Intrinsics;
import fr.ixneria.dmp.domain.network.dto.OtpResponse;
import app.network.helpers.RequestHelpers;

public final class SealedOtpResponse extends SealedResponse {
    public final OtpResponse body;

    public SealedOtpResponse(OtpResponse otpResponse) {
        super(otpResponse);
        this.body = otpResponse;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            // Two distinct wrappers can be equal only through their bodies, compared by Intrinsics.areEqual.
            return (obj instanceof SealedOtpResponse) && Intrinsics.areEqual(this.body, ((SealedOtpResponse) obj).body);
        }
        return true;
    }

    /**
     * Uses the OtpResponse hash when present and 0 for null. Equal wrappers therefore always share
     * a hash, as equals requires.
     */
    public int hashCode() {
        OtpResponse otpResponse = this.body;
        if (otpResponse != null) {
            return otpResponse.hashCode();
        }
        return 0;
    }

    /**
     * A null body is printed as SealedOtpResponse(body=null).
     */
    public String toString() {
        StringBuilder b0 = RequestHelpers.newBuilderFrom("SealedOtpResponse(body=");
        b0.append(this.body);
        b0.append(")");
        return b0.toString();
    }
}
