/*
 * Response variant holding a ConversionObject body, which is also handed to SealedResponse, with
 * value equality on that body.
 */
package app.document.network;

import app.document.conversion.ConversionObject;

import app.network.result.SealedResponse;

import app.network.helpers.RequestHelpers;

import kotlin.jvm.internal.Intrinsics;

public final class SealedConversionResponse extends SealedResponse {
    public final ConversionObject body;

    public SealedConversionResponse(ConversionObject conversionObject) {
        super(conversionObject);
        this.body = conversionObject;
    }

    /**
     * Equal only to another SealedConversionResponse whose body matches under
     * ConversionObject.equals; two null bodies match.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof SealedConversionResponse) && Intrinsics.areEqual(this.body, ((SealedConversionResponse) obj).body);
        }
        return true;
    }

    /**
     * Mirrors equals: the body's hash, or 0 for a null body, so equal responses hash alike.
     */
    public int hashCode() {
        ConversionObject conversionObject = this.body;
        if (conversionObject != null) {
            return conversionObject.hashCode();
        }
        return 0;
    }

    public String toString() {
        return RequestHelpers.newBuilderFrom("SealedConversionResponse(body=").append(this.body).append(")").toString();
    }
}
