/*
 * Outer Gson object whose single field holds the regroupement ATC code list. Equality and hash
 * delegate to that inner object, and null compares equal to null and hashes to 0.
 */
package s.a.a.l.d.wrapper;

import app.network.helpers.RequestHelpers;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import s.a.a.l.d.model.RegroupementATCCodeList;

/**
 * Wrapper of the regroupement ATC code list response.
 */
public final class RegroupementATCCodeWrapper
{
    /**
     * Not a compile-time constant, so reads return the value Gson stores reflectively; it stays
     * null when the key is absent from the response.
     */
    @SerializedName("regroupementATCCodeList")
    public final RegroupementATCCodeList regroupementATCCodeList = null;

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof RegroupementATCCodeWrapper) && Intrinsics.areEqual(this.regroupementATCCodeList, ((RegroupementATCCodeWrapper) obj).regroupementATCCodeList);
        }
        return true;
    }

    @Override
    public int hashCode() {
        RegroupementATCCodeList regroupementATCCodeList = this.regroupementATCCodeList;
        return regroupementATCCodeList != null ? regroupementATCCodeList.hashCode() : 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = RequestHelpers.newBuilderFrom("RegroupementATCCodeWrapper(regroupementATCCodeList=");
        sb.append(this.regroupementATCCodeList);
        sb.append(")");
        return sb.toString();
    }
}
