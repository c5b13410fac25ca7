/*
 * Builds the navigation actions of the documents list. The details, refund history and vaccination
 * booklet actions each carry the tapped document, while the filter screen needs only an action id.
 * DocumentsFragment chooses among them by the document's format and type code.
 */
package fr.ixneria.dmp.ui.fragments.documents;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.ui.documentnav.ToCvaFragmentAction;
import app.ui.documentnav.ToDocumentDetailsDirections;
import app.ui.documentnav.ToHrFragmentDirections;
import fr.ixneria.dmp.R;
import fr.ixneria.dmp.document.models.DocumentForSearch;

/**
 * The navigation actions of the documents list (documents_navigation's documentsFragment).
 */
public class DocumentsFragmentDirections {
    private DocumentsFragmentDirections() {
    }

    public static ToDocumentDetailsDirections toDocumentDetails(DocumentForSearch document) {
        // Every document action here passes null as its second constructor argument.
        return new ToDocumentDetailsDirections(document, null);
    }

    public static ToHrFragmentDirections toHrFragment(DocumentForSearch document) {
        return new ToHrFragmentDirections(document, null);
    }

    public static ToCvaFragmentAction toCvaFragment(DocumentForSearch document) {
        return new ToCvaFragmentAction(document, null);
    }

    public static NavDirections toDocumentFilter() {
        return new ActionOnlyNavDirections(R.id.toDocumentFilter);
    }
}
