/*
 * Static factories that wrap a document in one of two navigation actions: the refund screen or the
 * document details. Each passes null as the action's second argument.
 */
package fr.ixneria.dmp.ui.fragments.accesslist;

import androidx.navigation.NavDirections;

import app.ui.adddocument.actions.ToDocumentDetailsAction;
import app.ui.adddocument.actions.ToHrFragmentAction;
import fr.ixneria.dmp.document.models.DocumentForSearch;

/**
 * The actions of the access list (AccessListFragment) that open a document.
 */
public final class AccessListFragmentDirections {

    /**
     * The private constructor leaves the static methods as the only way to use this class.
     */
    private AccessListFragmentDirections() {
    }

    public static NavDirections toHrFragment(DocumentForSearch document) {
        return new ToHrFragmentAction(document, null);
    }

    public static NavDirections toDocumentDetails(DocumentForSearch document) {
        return new ToDocumentDetailsAction(document, null);
    }
}
