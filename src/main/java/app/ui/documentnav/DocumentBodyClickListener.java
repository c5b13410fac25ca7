/*
 * Turns a click on the document list body into a retry request to the adapter's error listener,
 * and does nothing else.
 */
package app.ui.documentnav;

import android.view.View;

import fr.ixneria.dmp.ui.fragments.documents.DocumentBodyAdapter;

public final class DocumentBodyClickListener implements View.OnClickListener {
    public final DocumentBodyAdapter adapter;

    public DocumentBodyClickListener(DocumentBodyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View it) {
        this.adapter.errorListener.onRetryClicked();
    }
}
