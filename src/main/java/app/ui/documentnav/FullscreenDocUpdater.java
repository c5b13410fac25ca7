/*
 * Shows the fullscreen document bytes from the fragment's HR document-details view model as a PDF
 * in the fragment's document view. It does nothing while the view model holds no bytes. It throws
 * an uninitialized-property error if the documentView field was never set, so it must run only
 * after that view exists.
 */
package app.ui.documentnav;

import fr.ixneria.dmp.ui.fragments.documents.DocumentViewFragment;
import fr.ixneria.dmp.ui.fragments.documents.HrFullscreenViewFragment;
import fr.ixneria.dmp.ui.viewmodels.HRDocumentDetailsViewModel;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class FullscreenDocUpdater implements Runnable {
    public final HrFullscreenViewFragment fragment;

    public FullscreenDocUpdater(HrFullscreenViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        HrFullscreenViewFragment hrFullscreenViewFragment = this.fragment;
        Lazy viewModelDelegate = hrFullscreenViewFragment.viewModelDelegate;
        // Reading the Kotlin Lazy delegate creates the view model on first access; later runs
        // reuse the same instance.
        byte[] fullscreenDocData = ((HRDocumentDetailsViewModel) viewModelDelegate.getValue()).getFullscreenDocData();
        if (fullscreenDocData != null) {
            DocumentViewFragment documentViewFragment = hrFullscreenViewFragment.documentView;
            if (documentViewFragment != null) {
                documentViewFragment.displayPdfDocument(fullscreenDocData, true, 0.0f);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("documentView");
                throw null;
            }
        }
    }
}
