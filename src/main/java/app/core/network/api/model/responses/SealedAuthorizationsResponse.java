/*
 * Carries an Authorizations payload as a SealedResponse. The constructor passes it up and also
 * stores it in the public body field, and equals, hashCode and toString read only body.
 */
package app.core.network.api.model.responses;

import app.network.result.SealedResponse;
import kotlin.jvm.internal.Intrinsics;
import fr.ixneria.dmp.patient.network.dto.Authorizations;
import app.network.helpers.RequestHelpers;

public final class SealedAuthorizationsResponse extends SealedResponse {
    public final Authorizations body;

    public SealedAuthorizationsResponse(Authorizations authorizations) {
        super(authorizations);
        this.body = authorizations;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            // Identity returns true at once; otherwise only another SealedAuthorizationsResponse
            // can match, compared by body through Intrinsics.areEqual.
            return (obj instanceof SealedAuthorizationsResponse) && Intrinsics.areEqual(this.body, ((SealedAuthorizationsResponse) obj).body);
        }
        return true;
    }

    /**
     * Returns the body's hash or 0 for null, matching equals. Two wrappers with equal bodies
     * therefore land in the same hash bucket.
     */
    public int hashCode() {
        Authorizations authorizations = this.body;
        if (authorizations != null) {
            return authorizations.hashCode();
        }
        return 0;
    }

    /**
     * Appends body and a closing parenthesis to the builder from RequestHelpers.newBuilderFrom. A
     * null body prints as "null" through StringBuilder.append(Object), giving
     * SealedAuthorizationsResponse(body=null).
     */
    public String toString() {
        StringBuilder b0 = RequestHelpers.newBuilderFrom("SealedAuthorizationsResponse(body=");
        b0.append(this.body);
        b0.append(")");
        return b0.toString();
    }
}
