/*
 * Builds the navigation actions the document details screen hands to its NavController. The
 * full-screen view needs only an action id, while editing the document and opening a health worker
 * by national id each return a dedicated action object.
 */
package fr.ixneria.dmp.ui.fragments.documents;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.ui.documentnav.ToEditDocumentAction;
import app.ui.documentnav.ToHealthWorkerAction;
import fr.ixneria.dmp.R;

/**
 * The navigation actions of a document's details (documents_navigation's documentDetailsFragment).
 */
public class DocumentDetailsFragmentDirections {
    /**
     * Private constructor: the class only holds static factories and cannot be instantiated from
     * outside.
     */
    private DocumentDetailsFragmentDirections() {
    }

    public static NavDirections toFullScreen() {
        return new ActionOnlyNavDirections(R.id.toFullScreen);
    }

    public static ToEditDocumentAction toEditDocumentAction() {
        return new ToEditDocumentAction();
    }

    public static ToHealthWorkerAction toHealthWorker(String nationalId) {
        return new ToHealthWorkerAction(nationalId, null);
    }
}
