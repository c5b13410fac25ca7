/*
 * Response of the vaccine autocomplete call, with the list of items and a status code, bound by
 * the Gson field names. Value equality covers both fields.
 */
package s.a.a.l.d.model;

import app.network.helpers.RequestHelpers;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Regroups the useful data of the autocomplete response.
 */
public final class AutocompleteVaccineResponse
{
    /**
     * The null initializer is not a compile-time constant, so reads see whatever Gson writes
     * reflectively into this final field.
     */
    @SerializedName("vaccinList")
    public final List<AutoCompleteItem> vaccinList = null;

    @SerializedName("statusCode")
    public final String statusCode = null;

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof AutocompleteVaccineResponse) && Intrinsics.areEqual(this.vaccinList, ((AutocompleteVaccineResponse) obj).vaccinList) && Intrinsics.areEqual(this.statusCode, ((AutocompleteVaccineResponse) obj).statusCode);
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the two fields as 31 times the list hash plus the status hash, with null
        // counting as 0. For example, a null list and a null status give 0.
        List<AutoCompleteItem> list = this.vaccinList;
        int i = 0;
        int hashCode = (list != null ? list.hashCode() : 0) * 31;
        String str = this.statusCode;
        if (str != null) {
            i = str.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        StringBuilder sb = RequestHelpers.newBuilderFrom("AutocompleteVaccineResponse(vaccinList=");
        sb.append(this.vaccinList);
        sb.append(", statusCode=");
        return RequestHelpers.appendTwoStrings(sb, this.statusCode, ")");
    }
}
