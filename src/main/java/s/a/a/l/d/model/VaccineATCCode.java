package s.a.a.l.d.model;

import d.y.d.i_2;

import java.util.List;

/**
 * ATC code of a vaccine with the labels of its pathologies.
 */
public final class VaccineATCCode
{
    /**
     * Both fields are mutable. Changing one while the object sits in a hash-based collection makes
     * it unreachable there.
     */
    @q.h.c.v.b("codeATC")
    public String codeATC;

    @q.h.c.v.b("pathologyLabelList")
    public List<String> pathologyLabelList;

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof VaccineATCCode) && i_2.a(this.codeATC, ((VaccineATCCode) obj).codeATC) && i_2.a(this.pathologyLabelList, ((VaccineATCCode) obj).pathologyLabelList);
        }
        return true;
    }

    /**
     * Computed as 31 * hash(codeATC) + hash(pathologyLabelList), with null counting as 0.
     */
    @Override
    public int hashCode() {
        String str = this.codeATC;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        List<String> list = this.pathologyLabelList;
        if (list != null) {
            i = list.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        StringBuilder sb = q.a.a.a.a.a("VaccineATCCode(codeATC=");
        sb.append(this.codeATC);
        sb.append(", pathologyLabelList=");
        sb.append(this.pathologyLabelList);
        sb.append(")");
        return sb.toString();
    }
}
