/*
 * Reacts to version-selector positions for CvaFragment by switching the displayed document version
 * and reloading it. After the first emission, a position is acted on only when it differs from the
 * view model's versionPosition and lies within the versions list. The chosen version inherits the
 * displayed document's last-version document. Only when its master identifier differs from the
 * displayed one does the observer update the view model's position, document and filter priority
 * and then call launchGetDoc(false).
 */
package app.cva.nav;

import androidx.lifecycle.Observer;

import s.a.a.l.cva.CvaFilter;
import s.a.a.l.cva.Priority;
import org.hl7.fhir.instance.model.DocumentReference;
import org.hl7.fhir.instance.model.Identifier;
import fr.ixneria.dmp.document.models.DocumentForSearch;
import fr.ixneria.dmp.ui.fragments.cva.CvaFragment;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CvaPositionObserver<T> implements Observer {
    public final CvaFragment fragment;

    public CvaPositionObserver(CvaFragment cvaFragment) {
        this.fragment = cvaFragment;
    }

    @Override
    public void onChanged(Object value) {
        Integer num = (Integer) value;
        CvaFragment cvaFragment = this.fragment;
        // The first emission only marks the version selector as initialized
        if (!cvaFragment.isVersionSpinnerInitialized) {
            cvaFragment.isVersionSpinnerInitialized = true;
        } else {
            // versionPosition is the index of the version now shown; an emission equal to it
            // changes nothing.
            int currentPosition = cvaFragment.getViewModel().versionPosition;
            // Bounds are 0 inclusive to the versions size exclusive: with 3 versions, positions 0
            // to 2 proceed while -1 or 3 are ignored.
            if ((num == null || num.intValue() != currentPosition) && Intrinsics.compare(num.intValue(), 0) >= 0
                    && Intrinsics.compare(num.intValue(), this.fragment.getViewModel().getVersions().size()) < 0) {
                List<DocumentForSearch> versions = this.fragment.getViewModel().getVersions();
                Intrinsics.checkNotNullExpressionValue(num, "position");
                DocumentForSearch selectedVersion = versions.get(num);
                // Copied before the identifier comparison, so the selected version receives the
                // last-version document even when no reload follows.
                selectedVersion.setLastVersionDocument(this.fragment.getViewModel().getDocumentForDisplay().getLastVersionDocument());
                DocumentReference docRef = this.fragment.getViewModel().getDocumentForDisplay().getDocRef();
                Identifier identifier;
                String displayedId;
                // A missing DocumentReference or master identifier both yield null; areEqual
                // treats two nulls as equal, so two versions lacking identifiers never trigger a
                // reload.
                if (docRef != null && (identifier = docRef.getMasterIdentifier()) != null) {
                    displayedId = identifier.getValue();
                } else {
                    displayedId = null;
                }
                DocumentReference selectedDocRef = selectedVersion.getDocRef();
                Identifier selectedIdentifier;
                String selectedId;
                if (selectedDocRef != null && (selectedIdentifier = selectedDocRef.getMasterIdentifier()) != null) {
                    selectedId = selectedIdentifier.getValue();
                } else {
                    selectedId = null;
                }
                // Reload only when the selected version is another document
                if (!Intrinsics.areEqual(displayedId, selectedId)) {
                    // All view-model writes precede launchGetDoc, so anything it reads from the
                    // view model already reflects the selected version.
                    this.fragment.getViewModel().isInitialLoad = false;
                    this.fragment.getViewModel().versionPosition = num;
                    this.fragment.getViewModel().documentForDisplay = selectedVersion;
                    CvaFilter filter = this.fragment.getViewModel().filter;
                    if (filter == null) {
                        throw null;
                    }
                    // The filter priority is reset to PRIORITY_MONTH on every version switch,
                    // whatever it was before.
                    filter.priority = Priority.PRIORITY_MONTH;
                    this.fragment.getViewModel().launchGetDoc(false);
                }
            }
        }
    }
}
