package s.a.a.l.d.model;

import d.y.d.i_2;

import java.util.List;

/**
 * Two argument class to hold regrouped vaccine result.
 */
public final class RegroupementATCCodeList
{
    /**
     * Both fields may be null; equals and hashCode accept null values.
     */
    @q.h.c.v.b("vaccineATCCodeList")
    public final List<VaccineATCCode> vaccineATCCodeList = null;

    @q.h.c.v.b("statusCode")
    public final String statusCode = null;

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof RegroupementATCCodeList) &&
                    i_2.a(this.vaccineATCCodeList, ((RegroupementATCCodeList) obj).vaccineATCCodeList) &&
                    i_2.a(this.statusCode, ((RegroupementATCCodeList) obj).statusCode);
        }
        return true;
    }

    /**
     * Computed as 31 * hash(vaccineATCCodeList) + hash(statusCode), with null counting as 0. For
     * example, a null list and a null status give 0.
     */
    @Override
    public int hashCode() {
        List<VaccineATCCode> list = this.vaccineATCCodeList;
        int hashCode = (list != null ? list.hashCode() : 0) * 31;
        String str = this.statusCode;
        return hashCode + (str != null ? str.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = q.a.a.a.a.a("RegroupementATCCodeList(vaccineATCCodeList=");
        sb.append(this.vaccineATCCodeList);
        sb.append(", statusCode=");
        return q.a.a.a.a.a(sb, this.statusCode, ")");
    }
}
