/*
 * JSON-mapped pair of a base64 payload and its MIME type, with value equality over both fields.
 */
package app.document.conversion;

import app.network.helpers.RequestHelpers;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class ConversionObject {
    @SerializedName("base64")
    public final String base64 = null;
    @SerializedName("mimeType")
    public final String mimeType = null;

    /**
     * Equal when both fields match; Intrinsics.areEqual counts two nulls as equal, so two objects
     * with no fields set compare equal.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof ConversionObject) && Intrinsics.areEqual(this.base64, ((ConversionObject) obj).base64) && Intrinsics.areEqual(this.mimeType, ((ConversionObject) obj).mimeType);
        }
        return true;
    }

    /**
     * Computed as 31 * hash(base64) + hash(mimeType), with null counted as 0; for example, a null
     * base64 and mimeType "a" give 0 + 97 = 97.
     */
    public int hashCode() {
        String str = this.base64;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.mimeType;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    public String toString() {
        return RequestHelpers.appendTwoStrings(RequestHelpers.newBuilderFrom("ConversionObject(base64=").append(this.base64).append(", mimeType="), this.mimeType, ")");
    }
}
