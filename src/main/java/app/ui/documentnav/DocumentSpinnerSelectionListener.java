/*
 * Handles picks in the version spinner of a DocumentDetailsFragment. After skipping the first
 * callback, it takes the chosen DocumentForSearch from the list. Only when its master identifier
 * value differs from the displayed one does it switch the display: it sets the new document,
 * resets the document view, starts a load and rebinds the details.
 */
package app.ui.documentnav;

import android.view.View;
import android.widget.AdapterView;

import fr.ixneria.dmp.document.models.DocumentForSearch;
import fr.ixneria.dmp.ui.fragments.documents.DocumentDetailsFragment;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import org.hl7.fhir.instance.model.DocumentReference;
import org.hl7.fhir.instance.model.Identifier;

public final class DocumentSpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final DocumentDetailsFragment fragment;
    public final List documents;

    public DocumentSpinnerSelectionListener(DocumentDetailsFragment fragment, List documents) {
        this.fragment = fragment;
        this.documents = documents;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The first selection comes from the spinner's initial layout, not from the user
        if (!this.fragment.isVersionSpinnerInitialized) {
            this.fragment.isVersionSpinnerInitialized = true;
            return;
        }
        // Positions outside the list are ignored rather than allowed to throw.
        if (position >= 0 && position < this.documents.size()) {
            DocumentForSearch document = (DocumentForSearch) this.documents.get(position);
            // The chosen version takes the displayed document's last-version link before any
            // comparison, so this happens even when the pick is the version already shown.
            document.setLastVersionDocument(this.fragment.getViewModel().getDocumentForDisplay().getLastVersionDocument());
            DocumentReference docRef = this.fragment.getViewModel().getDocumentForDisplay().getDocRef();
            // Each identifier is read null-safely. A missing reference or master identifier yields
            // null.
            String currentValue = null;
            if (docRef != null) {
                Identifier currentReference = docRef.getMasterIdentifier();
                if (currentReference != null) {
                    currentValue = currentReference.getValue();
                }
            }
            DocumentReference selectedDocRef = document.getDocRef();
            String selectedValue = null;
            if (selectedDocRef != null) {
                Identifier selectedReference = selectedDocRef.getMasterIdentifier();
                if (selectedReference != null) {
                    selectedValue = selectedReference.getValue();
                }
            }
            // areEqual treats two nulls as equal, so if neither document has an identifier nothing
            // reloads. One null and one value counts as a change.
            if (!Intrinsics.areEqual(currentValue, selectedValue)) {
                // The view model gets the new document first. The view is then reset before
                // launchGetDoc(false), and the details are bound last.
                this.fragment.getViewModel().setDocumentForDisplay(document);
                this.fragment.getDocumentView().reset();
                this.fragment.getViewModel().launchGetDoc(false);
                this.fragment.bindDocumentDetails(document);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
