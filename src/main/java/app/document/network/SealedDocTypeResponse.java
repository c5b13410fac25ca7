/*
 * Response variant holding a list of document type groups, also handed to SealedResponse, and
 * compared by that list.
 */
package app.document.network;

import fr.ixneria.dmp.document.cda.referentiel.DocTypeGroup;

import app.network.result.SealedResponse;

import app.network.helpers.RequestHelpers;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SealedDocTypeResponse extends SealedResponse {
    public final List<DocTypeGroup> body;

    public SealedDocTypeResponse(List<DocTypeGroup> list) {
        super(list);
        this.body = list;
    }

    /**
     * List.equals compares size and elements in order, so the same groups in another order are
     * unequal; two null lists match.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof SealedDocTypeResponse) && Intrinsics.areEqual(this.body, ((SealedDocTypeResponse) obj).body);
        }
        return true;
    }

    /**
     * Mirrors equals: the list's hash, which depends on element order, or 0 when the body is null.
     */
    public int hashCode() {
        List<DocTypeGroup> list = this.body;
        if (list != null) {
            return list.hashCode();
        }
        return 0;
    }

    public String toString() {
        return RequestHelpers.newBuilderFrom("SealedDocTypeResponse(body=").append(this.body).append(")").toString();
    }
}
