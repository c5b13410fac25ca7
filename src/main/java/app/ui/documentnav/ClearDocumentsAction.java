/*
 * Clears the document list of a DocumentsFragment when invoked as a no-argument Kotlin function.
 * It marks the fragment's adapter as in error, empties its full and filtered lists, redraws it,
 * and then replaces the view model's documents with an empty list.
 */
package app.ui.documentnav;

import fr.ixneria.dmp.ui.fragments.documents.DocumentBodyAdapter;
import fr.ixneria.dmp.ui.fragments.documents.DocumentsFragment;
import fr.ixneria.dmp.ui.fragments.documents.DocumentsFragment.ClearListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClearDocumentsAction extends Lambda implements Function0 {
    public final ClearListener owner;

    public ClearDocumentsAction(ClearListener clearListener) {
        // Arity 0 matches Function0.
        super(0);
        this.owner = clearListener;
    }

    @Override
    public Object invoke() {
        DocumentBodyAdapter documentBodyAdapter = DocumentsFragment.getDocumentBodyAdapter(this.owner.fragment);
        documentBodyAdapter.isError = true;
        List list = documentBodyAdapter.mDocuments;
        // Either list may be null, so each is cleared only when present. The adapter is notified
        // only after both have been emptied.
        if (list != null) {
            list.clear();
        }
        list = documentBodyAdapter.mFilteredDocuments;
        if (list != null) {
            list.clear();
        }
        documentBodyAdapter.notifyDataSetChanged();
        this.owner.fragment.getMViewModel().setDocuments(new ArrayList());
        // Function0 must return a value, so Unit.INSTANCE is returned.
        return Unit.INSTANCE;
    }
}
