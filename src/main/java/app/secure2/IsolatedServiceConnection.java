/*
 * Receives the isolated service's binder, stores its interface in the caller's array and passes
 * the service's value to TRCUtils.a.
 */
package app.secure2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.talnora.fpl.ita.secu.bw.client.trc.TRCUtils;

public final class IsolatedServiceConnection implements ServiceConnection {

	public final IIsolatedService[] services;

	public IsolatedServiceConnection(final IIsolatedService[] services) {
		this.services = services;
	}

	@Override
	public void onServiceConnected(final ComponentName name, final IBinder binder) {
		// Slot 0 is the shared output, so the array needs at least one element.
		this.services[0] = IIsolatedService.Stub.asInterface(binder);
		// Serves as the value passed on when getValue throws, since every exception is swallowed.
		int value = TRCUtils.d;
		try {
			value = this.services[0].getValue();
		} catch (final Exception e) {
			// Do nothing
		}
		TRCUtils.a(value);
	}

	@Override
	public void onServiceDisconnected(final ComponentName arg0) {
		// Do nothing
	}

}
