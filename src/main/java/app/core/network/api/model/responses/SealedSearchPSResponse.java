/*
 * Wraps an Authors list result as a SealedResponse. The value is given to the superclass and kept
 * in body, which alone drives equals, hashCode and toString.
 */
package app.core.network.api.model.responses;

import app.network.result.SealedResponse;
import kotlin.jvm.internal.Intrinsics;
import fr.ixneria.dmp.healthworker.dto.Authors;
import app.network.helpers.RequestHelpers;

public final class SealedSearchPSResponse extends SealedResponse {
    public final Authors body;

    public SealedSearchPSResponse(Authors authors) {
        super(authors);
        this.body = authors;
    }

    /**
     * Compares by body through Intrinsics.areEqual, so two wrappers around null bodies are equal.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof SealedSearchPSResponse) && Intrinsics.areEqual(this.body, ((SealedSearchPSResponse) obj).body);
        }
        return true;
    }

    /**
     * A null body yields 0; otherwise the Authors hash is returned unchanged.
     */
    public int hashCode() {
        Authors authors = this.body;
        if (authors != null) {
            return authors.hashCode();
        }
        return 0;
    }

    public String toString() {
        StringBuilder b0 = RequestHelpers.newBuilderFrom("SealedSearchPSResponse(body=");
        b0.append(this.body);
        b0.append(")");
        return b0.toString();
    }
}
