/*
 * Wraps a TraceResponseMobile as a SealedResponse result. The constructor stores the value both in
 * the superclass and in body, and equals, hashCode and toString work from body alone, so wrappers
 * around equal traces behave as the same value.
 */
package app.core.network.api.model.responses;

import app.network.result.SealedResponse;
import kotlin.jvm.internal.Intrinsics;
import fr.ixneria.dmp.traces.network.dto.TraceResponseMobile;
import app.network.helpers.RequestHelpers;

public final class SealedGetHistoryAccessResponse extends SealedResponse {
    public final TraceResponseMobile body;

    public SealedGetHistoryAccessResponse(TraceResponseMobile traceResponseMobile) {
        super(traceResponseMobile);
        this.body = traceResponseMobile;
    }

    /**
     * Another subclass of SealedResponse never matches, even with an equal body, because the
     * instanceof test names this exact class.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof SealedGetHistoryAccessResponse) && Intrinsics.areEqual(this.body, ((SealedGetHistoryAccessResponse) obj).body);
        }
        return true;
    }

    public int hashCode() {
        TraceResponseMobile traceResponseMobile = this.body;
        if (traceResponseMobile != null) {
            return traceResponseMobile.hashCode();
        }
        return 0;
    }

    /**
     * For a null body the text is SealedGetHistoryAccessResponse(body=null), since appending a
     * null Object writes "null".
     */
    public String toString() {
        StringBuilder b0 = RequestHelpers.newBuilderFrom("SealedGetHistoryAccessResponse(body=");
        b0.append(this.body);
        b0.append(")");
        return b0.toString();
    }
}
