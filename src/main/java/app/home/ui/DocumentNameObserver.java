/*
 * Observes the selected file path for the add-document screen. It stores the raw path on the
 * fragment as completePath and shows only the file's name in the join-document input.
 */
package app.home.ui;

import app.navigation.ResourceIds;
import fr.ixneria.dmp.ui.FormTextInputLayout;
import fr.ixneria.dmp.ui.fragments.AddDocumentFragment;

import androidx.lifecycle.Observer;

import java.io.File;

public final class DocumentNameObserver<T> implements Observer {
    public final AddDocumentFragment fragment;

    @Override
    public void onChanged(Object t) {
        String path = (String) t;
        // The raw value is stored before any checks, so an empty string is stored as it is.
        this.fragment.completePath = path;
        boolean hasPath = true;
        // Null and empty both mean no file, and the input is then cleared with null. Example:
        // "/storage/x/report.pdf" shows "report.pdf".
        if (path == null || path.length() == 0) {
            hasPath = false;
        }
        String fileName = null;
        if (!hasPath) {
            path = null;
        }
        if (path != null) {
            fileName = new File(path).getName();
        }
        ((FormTextInputLayout) this.fragment._$_findCachedViewById(ResourceIds.inputLayoutJoinDocument)).setText(fileName);
    }

    public DocumentNameObserver(AddDocumentFragment addDocumentFragment) {
        this.fragment = addDocumentFragment;
    }
}
