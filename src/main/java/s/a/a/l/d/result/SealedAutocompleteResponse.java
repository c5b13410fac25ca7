/*
 * Result wrapper carrying the autocomplete items. The list is passed to SealedResponse and also
 * kept here. Equality and hash depend only on this list.
 */
package s.a.a.l.d.result;

import app.network.helpers.RequestHelpers;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import app.network.result.SealedResponse;
import s.a.a.l.d.model.AutoCompleteItem;

/**
 * Contains the list of vaccine names resulting from autocompleting a vaccine name.
 */
public final class SealedAutocompleteResponse extends SealedResponse {

    /**
     * The same reference given to the superclass constructor. Equality and hash read this field,
     * not any superclass state.
     */
    public final List<AutoCompleteItem> body;

    public SealedAutocompleteResponse(List<AutoCompleteItem> body) {
        super(body);
        this.body = body;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof SealedAutocompleteResponse) && Intrinsics.areEqual(this.body, ((SealedAutocompleteResponse) obj).body);
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<AutoCompleteItem> list = this.body;
        // A null body hashes to 0, and two null bodies compare equal.
        return list != null ? list.hashCode() : 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = RequestHelpers.newBuilderFrom("SealedAutocompleteResponse(body=");
        sb.append(this.body);
        sb.append(")");
        return sb.toString();
    }
}
