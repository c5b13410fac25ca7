/*
 * Response variant holding a list of search results, also handed to SealedResponse, and compared
 * by that list.
 */
package app.document.network;

import fr.ixneria.dmp.document.models.DocumentForSearch;

import app.network.result.SealedResponse;

import app.network.helpers.RequestHelpers;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SealedDocumentListResponse extends SealedResponse {
    public final List<DocumentForSearch> body;

    public SealedDocumentListResponse(List<DocumentForSearch> list) {
        super(list);
        this.body = list;
    }

    /**
     * List.equals compares size and elements in order, so the same documents sorted differently
     * are unequal; two null lists match.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof SealedDocumentListResponse) && Intrinsics.areEqual(this.body, ((SealedDocumentListResponse) obj).body);
        }
        return true;
    }

    /**
     * Mirrors equals: the list's hash, which depends on element order, or 0 when the body is null.
     */
    public int hashCode() {
        List<DocumentForSearch> list = this.body;
        if (list != null) {
            return list.hashCode();
        }
        return 0;
    }

    public String toString() {
        return RequestHelpers.newBuilderFrom("SealedDocumentListResponse(body=").append(this.body).append(")").toString();
    }
}
