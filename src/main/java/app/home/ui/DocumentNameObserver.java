package app.home.ui;

import app.navigation.ResourceIds;
import fr.ixneria.dmp.ui.FormTextInputLayout;
import fr.ixneria.dmp.ui.fragments.AddDocumentFragment;

import androidx.lifecycle.Observer;

import java.io.File;

/**
 * Shows only the file name of the chosen path in the join-document field, while the fragment keeps
 * the full path.
 */
public final class DocumentNameObserver<T> implements Observer {
    public final AddDocumentFragment fragment;

    @Override
    public void onChanged(Object t) {
        String str = (String) t;
        // This is stored before the empty check, so an empty string reaches completePath
        // unchanged.
        this.fragment.completePath = str;
        boolean z = true;
        if (str == null || str.length() == 0) {
            z = false;
        }
        String str2 = null;
        if (!z) {
            str = null;
        }
        // Null or empty input sets the field text to null. Otherwise "/sdcard/a/scan.pdf" shows as
        // "scan.pdf".
        if (str != null) {
            str2 = new File(str).getName();
        }
        ((FormTextInputLayout) this.fragment._$_findCachedViewById(ResourceIds.inputLayoutJoinDocument)).setText(str2);
    }

    public DocumentNameObserver(AddDocumentFragment addDocumentFragment) {
        this.fragment = addDocumentFragment;
    }
}
