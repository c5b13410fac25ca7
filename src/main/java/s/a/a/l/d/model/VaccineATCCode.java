/*
 * One ATC code with its pathology labels, mapped by Gson and kept in AutocompleteCache's list.
 * Equality and hash use both fields, so two codes with different label lists differ.
 */
package s.a.a.l.d.model;

import app.network.helpers.RequestHelpers;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * ATC code of a vaccine with the labels of its pathologies.
 */
public final class VaccineATCCode
{
    @SerializedName("codeATC")
    public String codeATC;

    @SerializedName("pathologyLabelList")
    public List<String> pathologyLabelList;

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof VaccineATCCode) && Intrinsics.areEqual(this.codeATC, ((VaccineATCCode) obj).codeATC) && Intrinsics.areEqual(this.pathologyLabelList, ((VaccineATCCode) obj).pathologyLabelList);
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Computes 31 times the code hash plus the label list hash, with null counting as 0.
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
        StringBuilder sb = RequestHelpers.newBuilderFrom("VaccineATCCode(codeATC=");
        sb.append(this.codeATC);
        sb.append(", pathologyLabelList=");
        sb.append(this.pathologyLabelList);
        sb.append(")");
        return sb.toString();
    }
}
