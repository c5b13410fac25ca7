/*
 * Outer Gson object whose single autocompleteVaccineResponse field holds the autocomplete payload.
 * Equality and hash delegate to that inner response, with null handled as 0 or as equal.
 */
package s.a.a.l.d.wrapper;

import app.network.helpers.RequestHelpers;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import s.a.a.l.d.model.AutocompleteVaccineResponse;

public final class AutocompleteVaccineWrapper
{
    /**
     * A null initializer is not a constant expression, so Gson's reflective write to this final
     * field is visible to later reads; it stays null when the key is absent.
     */
    @SerializedName("autocompleteVaccineResponse")
    public final AutocompleteVaccineResponse autocompleteVaccineResponse = null;

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof AutocompleteVaccineWrapper) && Intrinsics.areEqual(this.autocompleteVaccineResponse, ((AutocompleteVaccineWrapper) obj).autocompleteVaccineResponse);
        }
        return true;
    }

    @Override
    public int hashCode() {
        AutocompleteVaccineResponse autocompleteVaccineResponse = this.autocompleteVaccineResponse;
        if (autocompleteVaccineResponse != null) {
            return autocompleteVaccineResponse.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = RequestHelpers.newBuilderFrom("AutocompleteVaccineWrapper(autocompleteVaccineResponse=");
        sb.append(this.autocompleteVaccineResponse);
        sb.append(")");
        return sb.toString();
    }
}
