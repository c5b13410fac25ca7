/*
 * LiveData observer for the version spinner position that switches the displayed document to the
 * chosen version and reloads it. While the fragment's isVersionSpinnerInitialized flag is false, a
 * value only sets the flag. A later position is applied only if it differs from the current one
 * and lies inside the versions list. The document at that position must also have a master
 * identifier different from the one shown. Then the view model's position, display document and
 * filter dates are updated, and launchGetDoc(false) runs.
 */
package app.ui.hr.directions;

import fr.ixneria.dmp.document.models.DocumentForSearch;
import fr.ixneria.dmp.ui.fragments.hr.HrFragment;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;

import org.hl7.fhir.instance.model.DocumentReference;
import org.hl7.fhir.instance.model.Identifier;

public final class VersionSelectObserver<T> implements Observer<T> {
    public final HrFragment fragment;

    public VersionSelectObserver(HrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        Integer position = (Integer) value;
        // The first emitted value is ignored.
        if (!this.fragment.isVersionSpinnerInitialized) {
            this.fragment.isVersionSpinnerInitialized = true;
            return;
        }
        // The current position is read from the view model, so a repeated emission of the same
        // position is skipped.
        int currentPosition = this.fragment.getViewModel().getVersionPosition();
        // Example: with three versions and current position 1, position 2 passes, 1 is skipped as
        // unchanged, and 3 or -1 falls outside [0, 3).
        if ((position == null || position.intValue() != currentPosition) && Intrinsics.compare(position.intValue(), 0) >= 0 && Intrinsics.compare(position.intValue(), this.fragment.getViewModel().getVersions().size()) < 0) {
            DocumentForSearch newDocument = (DocumentForSearch) this.fragment.getViewModel().getVersions().get(position.intValue());
            // The displayed document's last-version document is copied onto the chosen one even
            // when the identifier check below then skips the switch.
            newDocument.setLastVersionDocument(this.fragment.getViewModel().getDocumentForDisplay().getLastVersionDocument());
            DocumentReference docRef = this.fragment.getViewModel().getDocumentForDisplay().getDocRef();
            Identifier id = docRef != null ? docRef.getMasterIdentifier() : null;
            // A missing DocRef or master identifier yields null; two nulls compare equal, so the
            // switch is skipped.
            String currentId = id != null ? id.getValue() : null;
            DocumentReference docRef2 = newDocument.getDocRef();
            id = docRef2 != null ? docRef2.getMasterIdentifier() : null;
            String newId = id != null ? id.getValue() : null;
            if (!Intrinsics.areEqual(currentId, newId)) {
                this.fragment.getViewModel().setVersionPosition(position.intValue());
                this.fragment.getViewModel().setDocumentForDisplay(newDocument);
                // The dates are read after setDocumentForDisplay, so they come from the new
                // document; swapping these lines would clear the filter with the old dates.
                this.fragment.getViewModel().getFilter().clear(this.fragment.getViewModel().getDocumentForDisplay().getStartDate(), this.fragment.getViewModel().getDocumentForDisplay().getEndDate());
                // The fetch comes last, after position, document and filter are all updated.
                this.fragment.getViewModel().launchGetDoc(false);
            }
        }
    }
}
