/*
 * Result of the ATC code regrouping call, with a list of VaccineATCCode and a status code, bound
 * by the Gson field names. Value equality covers both fields.
 */
package s.a.a.l.d.model;

import app.network.helpers.RequestHelpers;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Two argument class to hold regrouped vaccine result.
 */
public final class RegroupementATCCodeList
{
    /**
     * Final and null at construction; a null initializer is not a constant expression, so the
     * value Gson writes reflectively is what reads observe.
     */
    @SerializedName("vaccineATCCodeList")
    public final List<VaccineATCCode> vaccineATCCodeList = null;

    @SerializedName("statusCode")
    public final String statusCode = null;

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof RegroupementATCCodeList) &&
                    Intrinsics.areEqual(this.vaccineATCCodeList, ((RegroupementATCCodeList) obj).vaccineATCCodeList) &&
                    Intrinsics.areEqual(this.statusCode, ((RegroupementATCCodeList) obj).statusCode);
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same rule as equals: 31 times the list hash plus the status hash, with nulls as
        // 0. For example, an empty list and a null status give 31 times the empty list's hash.
        List<VaccineATCCode> list = this.vaccineATCCodeList;
        int hashCode = (list != null ? list.hashCode() : 0) * 31;
        String str = this.statusCode;
        return hashCode + (str != null ? str.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = RequestHelpers.newBuilderFrom("RegroupementATCCodeList(vaccineATCCodeList=");
        sb.append(this.vaccineATCCodeList);
        sb.append(", statusCode=");
        return RequestHelpers.appendTwoStrings(sb, this.statusCode, ")");
    }
}
