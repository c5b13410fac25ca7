package s.a.a.l.d.wrapper;

import d.y.d.i_2;

import s.a.a.l.d.model.AutocompleteVaccineResponse;

public final class AutocompleteVaccineWrapper
{
    /**
     * Null when the reply has no such member. equals and hashCode accept that case.
     */
    @q.h.c.v.b("autocompleteVaccineResponse")
    public final AutocompleteVaccineResponse autocompleteVaccineResponse = null;

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof AutocompleteVaccineWrapper) && i_2.a(this.autocompleteVaccineResponse, ((AutocompleteVaccineWrapper) obj).autocompleteVaccineResponse);
        }
        return true;
    }

    /**
     * A null response hashes to 0, the same as any response whose hash is 0.
     */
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
        StringBuilder sb = q.a.a.a.a.a("AutocompleteVaccineWrapper(autocompleteVaccineResponse=");
        sb.append(this.autocompleteVaccineResponse);
        sb.append(")");
        return sb.toString();
    }
}
