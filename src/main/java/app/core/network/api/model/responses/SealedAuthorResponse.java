/*
 * Wraps an Author as a SealedResponse result. The value goes to the superclass and is also kept in
 * body, so equality, hashing and text output all depend on that one value.
 */
package app.core.network.api.model.responses;

import app.network.result.SealedResponse;
import kotlin.jvm.internal.Intrinsics;
import fr.ixneria.dmp.healthworker.dto.Author;
import app.network.helpers.RequestHelpers;

public final class SealedAuthorResponse extends SealedResponse {
    public final Author body;

    public SealedAuthorResponse(Author author) {
        super(author);
        this.body = author;
    }

    /**
     * Two wrappers built from null bodies compare equal, because Intrinsics.areEqual counts null
     * against null as a match.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof SealedAuthorResponse) && Intrinsics.areEqual(this.body, ((SealedAuthorResponse) obj).body);
        }
        return true;
    }

    /**
     * A null body hashes to 0. Otherwise the Author's own hash is reused, so wrappers that are
     * equal hash alike.
     */
    public int hashCode() {
        Author author = this.body;
        if (author != null) {
            return author.hashCode();
        }
        return 0;
    }

    public String toString() {
        StringBuilder b0 = RequestHelpers.newBuilderFrom("SealedAuthorResponse(body=");
        b0.append(this.body);
        b0.append(")");
        return b0.toString();
    }
}
