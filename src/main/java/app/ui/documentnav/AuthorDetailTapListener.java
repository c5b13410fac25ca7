/*
 * Handles a tap on an author in the document details screen. It navigates from the fragment's nav
 * controller to the health worker screen, passing the author's national id.
 */
package app.ui.documentnav;

import android.view.View;

import app.navigation.NavigationHelper;
import fr.ixneria.dmp.healthworker.dto.Author;
import fr.ixneria.dmp.ui.fragments.documents.DocumentDetailsFragment;


public final class AuthorDetailTapListener implements View.OnClickListener {
    public final DocumentDetailsFragment fragment;
    public final Author author;

    public AuthorDetailTapListener(DocumentDetailsFragment fragment, Author author) {
        this.fragment = fragment;
        this.author = author;
    }

    @Override
    public final void onClick(View it) {
        String nationalId = this.author.getNationalId();
        // A null id is replaced by an empty string, since ToHealthWorkerAction rejects null with
        // IllegalArgumentException.
        if (nationalId == null) {
            nationalId = "";
        }
        ToHealthWorkerAction action = new ToHealthWorkerAction(nationalId, null);
        NavigationHelper.findNavController(this.fragment).navigate(action);
    }
}
