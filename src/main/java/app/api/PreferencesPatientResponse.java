/*
 * Wraps the preferences a call returns as one SealedResponse subtype; equals, hashCode and
 * toString look only at body, so two responses holding equal preferences are equal.
 */
package app.api;

import fr.ixneria.dmp.patient.network.dto.PreferencesPatientMobile;

import app.network.helpers.RequestHelpers;
import app.network.result.SealedResponse;

import kotlin.jvm.internal.Intrinsics;

/**
 * The result of a call that answers with the patient's preferences.
 */
public final class PreferencesPatientResponse extends SealedResponse {
    public final PreferencesPatientMobile body;

    public PreferencesPatientResponse(PreferencesPatientMobile preferences) {
        // The same object goes to the parent and to body.
        super(preferences);
        this.body = preferences;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof PreferencesPatientResponse) && Intrinsics.areEqual(this.body, ((PreferencesPatientResponse) obj).body);
        }
        return true;
    }

    public int hashCode() {
        // A null body hashes to 0, which agrees with equals treating two null bodies as equal.
        return this.body != null ? this.body.hashCode() : 0;
    }

    public String toString() {
        StringBuilder builder = RequestHelpers.newBuilderFrom("PreferencesPatientResponse(body=");
        builder.append(this.body);
        builder.append(")");
        return builder.toString();
    }
}
