/*
 * A no-argument callback that, when invoked, runs LaunchScreen.setupSecurity on the activity
 * enclosing the given PopupInfoHandler and returns Unit.
 */
package app.launch.listeners;

import d.Unit;
import d.y.c.Function0;
import d.y.d.Lambda;

import fr.ixneria.dmp.network.dto.PopupInfo;
import fr.ixneria.dmp.ui.activities.LaunchScreen;

public final class RefreshLaunchScreenAction extends Lambda implements Function0 {
    public final LaunchScreen.PopupInfoHandler handler;

    @Override
    public Object invoke() {
        LaunchScreen.setupSecurity(this.handler.this$0);
        return Unit.INSTANCE;
    }

    public RefreshLaunchScreenAction(LaunchScreen.PopupInfoHandler handler, PopupInfo popupInfo) {
        // Arity 0 matches Function0.invoke.
        super(0);
        this.handler = handler;
    }
}
