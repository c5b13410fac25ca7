package app.ui.hr.directions;

import fr.ixneria.dmp.document.models.DocumentForSearch;
import fr.ixneria.dmp.ui.fragments.hr.HrFragment;

import kotlin.jvm.internal.Intrinsics;

import o.p.s_2;

import w.b.a.a.b.j2;
import w.b.a.a.b.z0;

/**
 * Switches the displayed document to the version selected in the spinner.
 */
public final class VersionSelectObserver<T> implements s_2 {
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
        int currentPosition = this.fragment.getViewModel8().getVersionPosition();
        // Acts only when the position changed and lies in [0, versions.size()).
        if ((position == null || position.intValue() != currentPosition) && Intrinsics.compare(position.intValue(), 0) >= 0 && Intrinsics.compare(position.intValue(), this.fragment.getViewModel8().getVersions().size()) < 0) {
            DocumentForSearch newDocument = (DocumentForSearch) this.fragment.getViewModel8().getVersions().get(position.intValue());
            // This is copied onto the chosen version before the id check, so it happens even when
            // no switch follows.
            newDocument.setLastVersionDocument(this.fragment.getViewModel8().getDocumentForDisplay().getLastVersionDocument());
            z0 docRef = this.fragment.getViewModel8().getDocumentForDisplay().getDocRef();
            j2 id = docRef != null ? docRef.o() : null;
            String currentId = id != null ? id.j() : null;
            z0 docRef2 = newDocument.getDocRef();
            id = docRef2 != null ? docRef2.o() : null;
            String newId = id != null ? id.j() : null;
            // Two documents without a doc ref both give null and count as equal, so nothing
            // reloads.
            if (!Intrinsics.areEqual((Object) currentId, (Object) newId)) {
                this.fragment.getViewModel8().setVersionPosition(position.intValue());
                // Must come before the filter reset, which reads its dates from
                // getDocumentForDisplay and so picks up the new version's range.
                this.fragment.getViewModel8().setDocumentForDisplay(newDocument);
                this.fragment.getViewModel8().getFilter().clear(this.fragment.getViewModel8().getDocumentForDisplay().getStartDate(), this.fragment.getViewModel8().getDocumentForDisplay().getEndDate());
                // Runs last, after position, document and filter are updated.
                this.fragment.getViewModel8().launchGetDoc(false);
            }
        }
    }
}
