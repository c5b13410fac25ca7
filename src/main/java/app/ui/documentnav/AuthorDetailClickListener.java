/*
 * Click handler for an author in the document details screen. It reads the author's national id
 * and uses the fragment's nav controller to open the health worker screen with that id.
 */
package app.ui.documentnav;

import android.view.View;

import app.navigation.NavigationHelper;
import fr.ixneria.dmp.healthworker.dto.Author;
import fr.ixneria.dmp.ui.fragments.documents.DocumentDetailsFragment;


public final class AuthorDetailClickListener implements View.OnClickListener {
    public final DocumentDetailsFragment fragment;
    public final Author author;

    public AuthorDetailClickListener(DocumentDetailsFragment fragment, Author author) {
        this.fragment = fragment;
        this.author = author;
    }

    @Override
    public final void onClick(View it) {
        String nationalId = this.author.getNationalId();
        // A missing id becomes an empty string, because the ToHealthWorkerAction constructor
        // throws IllegalArgumentException on null.
        if (nationalId == null) {
            nationalId = "";
        }
        ToHealthWorkerAction action = new ToHealthWorkerAction(nationalId, null);
        NavigationHelper.findNavController(this.fragment).navigate(action);
    }
}
