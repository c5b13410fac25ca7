/*
 * Holds an Etablissement as a SealedResponse subtype. The same object is handed to the superclass
 * and kept in body, which alone decides equality, hash and string form.
 */
package app.core.network.api.model.responses;

import app.network.result.SealedResponse;
import kotlin.jvm.internal.Intrinsics;
import fr.ixneria.dmp.healthworker.dto.Etablissement;
import app.network.helpers.RequestHelpers;

public final class SealedEtablissementResponse extends SealedResponse {
    public final Etablissement body;

    public SealedEtablissementResponse(Etablissement etablissement) {
        super(etablissement);
        this.body = etablissement;
    }

    /**
     * Only an identical reference or another SealedEtablissementResponse with an equal body (null
     * included) counts as equal.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof SealedEtablissementResponse) && Intrinsics.areEqual(this.body, ((SealedEtablissementResponse) obj).body);
        }
        return true;
    }

    /**
     * The 0 fallback for a null body keeps hashCode consistent with equals.
     */
    public int hashCode() {
        Etablissement etablissement = this.body;
        if (etablissement != null) {
            return etablissement.hashCode();
        }
        return 0;
    }

    public String toString() {
        StringBuilder b0 = RequestHelpers.newBuilderFrom("SealedEtablissementResponse(body=");
        b0.append(this.body);
        b0.append(")");
        return b0.toString();
    }
}
