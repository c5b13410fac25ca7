/*
 * Dialog button listener: a click calls logout on the view model of the LaunchScreen that encloses
 * the handler. The dialog and button index are not consulted.
 */
package app.launch.listeners;

import android.content.DialogInterface;

import fr.ixneria.dmp.ui.activities.LaunchScreen;

public final class LogoutClickListener implements DialogInterface.OnClickListener {
    public final LaunchScreen.LogoutDialogHandler handler;

    public LogoutClickListener(LaunchScreen.LogoutDialogHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        LaunchScreen.viewModelOf(this.handler.this$0).logout();
    }
}
