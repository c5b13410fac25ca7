/*
 * Wraps DocumentFullscreenViewFragment.refresh for one fragment so the call can be handed on as a
 * Runnable.
 */
package app.ui.documentnav;

import fr.ixneria.dmp.ui.fragments.documents.DocumentFullscreenViewFragment;

public final class DocumentFullscreenRefreshRunnable implements Runnable {
    public final DocumentFullscreenViewFragment fragment;

    public DocumentFullscreenRefreshRunnable(DocumentFullscreenViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        DocumentFullscreenViewFragment.refresh(this.fragment);
    }
}
