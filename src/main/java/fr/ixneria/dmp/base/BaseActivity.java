/*
 * Base for the app's activities: marks every window secure, offers two ways back to AuthActivity
 * on a fresh task, and checks whether a connection has outlived the disconnect timeout, flagging a
 * forced logout on SessionTimerSingleton when it has.
 */
package fr.ixneria.dmp.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import fr.ixneria.dmp.session.Session;
import fr.ixneria.dmp.session.SessionTimerSingleton;
import fr.ixneria.dmp.ui.activities.AuthActivity;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * <p>Activité de base.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Contrôle de la déconnexion
     */
    public final void checkTimer(String dateConnexion) {
        // Nothing is checked without a connection date or a session token.
        if (dateConnexion == null || dateConnexion.length() == 0 || Session.INSTANCE.getTokenSession() == null)
            return;
        // A ParseException is swallowed and leaves the timer and logout flag unchanged.
        try {
            var startDate = new Date();
            var dateConnect = core.extensions.ExtensionsKt.toDate(dateConnexion, "yyyy-MM-dd'T'HH:mm:ss'Z'");
            // If the date converts to null the start is now, so it counts as expired only when the
            // timeout is zero or less.
            if (dateConnect != null) {
                startDate = dateConnect;
            }
            // The cast applies before the division, so the millisecond timeout becomes whole
            // seconds.
            var duration = (int) SessionTimerSingleton.INSTANCE.getDisconnectTimeout() / 1000; //en secondes
            // Date
            var refreshDateStart = Calendar.getInstance();
            refreshDateStart.setTime(startDate);
            refreshDateStart.add(Calendar.SECOND, duration);
            var refreshDate = refreshDateStart.getTime();
            // Now
            var now = Calendar.getInstance().getTime();
            var on = refreshDate.after(now);
            // Now
            now = Calendar.getInstance().getTime();
            // For example, connected at 10:00:00 with a 900000 ms timeout gives 10:15:00; checked
            // at 10:20 that is not after now, so the timer is reset and logout forced.
            if (!refreshDate.after(now)) {
                SessionTimerSingleton.INSTANCE.resetTimerSP();
                SessionTimerSingleton.INSTANCE.setForceLogout(true);
            }
        } catch (ParseException e) {
        }
    }


    /**
     * <p>Déconnexion par défaut.
     */
    public final void forceShowLogin() {
        var intent = new Intent(this, AuthActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // This extra is the only difference from showLogin.
        intent.putExtra("automatic_deconnect", true);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Blocks screenshots and display of window content on non-secure screens for every
        // subclass.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * <p>Ecran de login par défaut.
     */
    public final void showLogin() {
        var intent = new Intent(this, AuthActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
