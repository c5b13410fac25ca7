/*
 * Carries a Professions payload as a SealedResponse. The constructor passes it up and keeps it in
 * body, the single value behind equality, hashing and the string form.
 */
package app.core.network.api.model.responses;

import app.network.result.SealedResponse;
import kotlin.jvm.internal.Intrinsics;
import fr.ixneria.dmp.healthworker.dto.Professions;
import app.network.helpers.RequestHelpers;

public final class SealedProfessionsResponse extends SealedResponse {
    public final Professions body;

    public SealedProfessionsResponse(Professions professions) {
        super(professions);
        this.body = professions;
    }

    /**
     * Two distinct wrappers match only when both are SealedProfessionsResponse and
     * Intrinsics.areEqual accepts their bodies; two null bodies count as a match.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof SealedProfessionsResponse) && Intrinsics.areEqual(this.body, ((SealedProfessionsResponse) obj).body);
        }
        return true;
    }

    public int hashCode() {
        Professions professions = this.body;
        if (professions != null) {
            return professions.hashCode();
        }
        return 0;
    }

    /**
     * Builds the text as the prefix from RequestHelpers.newBuilderFrom, then body, then a closing
     * parenthesis.
     */
    public String toString() {
        StringBuilder b0 = RequestHelpers.newBuilderFrom("SealedProfessionsResponse(body=");
        b0.append(this.body);
        b0.append(")");
        return b0.toString();
    }
}
