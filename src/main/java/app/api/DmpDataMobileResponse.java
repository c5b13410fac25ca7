/*
 * Wraps the patient contact data a call returns as one SealedResponse subtype, so callers can tell
 * it from other results; equality, hash code and text all follow the single body field, as a
 * Kotlin data class would.
 */
package app.api;

import fr.ixneria.dmp.patient.network.dto.DMPDataMobile;

import app.network.helpers.RequestHelpers;
import app.network.result.SealedResponse;

import kotlin.jvm.internal.Intrinsics;

/**
 * The result of a call that answers with the patient's contact data.
 */
public final class DmpDataMobileResponse extends SealedResponse {
    public final DMPDataMobile body;

    public DmpDataMobileResponse(DMPDataMobile dmpDataMobile) {
        super(dmpDataMobile);
        this.body = dmpDataMobile;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            // Two responses are equal when both bodies are null or equal by their own equals.
            return (obj instanceof DmpDataMobileResponse) && Intrinsics.areEqual(this.body, ((DmpDataMobileResponse) obj).body);
        }
        return true;
    }

    public int hashCode() {
        return this.body != null ? this.body.hashCode() : 0;
    }

    public String toString() {
        StringBuilder builder = RequestHelpers.newBuilderFrom("DmpDataMobileResponse(body=");
        builder.append(this.body);
        builder.append(")");
        return builder.toString();
    }
}
