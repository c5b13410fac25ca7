/*
 * Binder interface with a single call, getValue, that returns an int across processes. Stub is the
 * service side: it registers under a descriptor string and answers transactions. Proxy is the
 * client side that marshals the call. asInterface chooses between them, so callers need not know
 * whether the service is local.
 */
package app.secure2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IIsolatedService extends IInterface {

	int getValue() throws RemoteException;

	abstract class Stub extends Binder implements IIsolatedService {

		private static final String DESCRIPTOR = "com.talnora.fpl.ita.secu.bw.client.IIsolatedService";
		static final int TRANSACTION_getValue = IBinder.FIRST_CALL_TRANSACTION;

		public Stub() {
			this.attachInterface(this, Stub.DESCRIPTOR);
		}

		public static IIsolatedService asInterface(final IBinder obj) {
			if (obj == null) {
				return null;
			}
			// A binder in this process yields the Stub itself and skips marshalling; any other
			// binder is wrapped in a Proxy.
			final IInterface iin = obj.queryLocalInterface(Stub.DESCRIPTOR);
			if (iin != null && iin instanceof IIsolatedService) {
				return (IIsolatedService) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags)
				throws RemoteException {
			switch (code) {
			case IBinder.INTERFACE_TRANSACTION:
				reply.writeString(Stub.DESCRIPTOR);
				return true;
			case TRANSACTION_getValue:
				// Rejects parcels whose interface token differs from the descriptor the Proxy
				// writes first.
				data.enforceInterface(Stub.DESCRIPTOR);
				final int result = this.getValue();
				// The no-exception header must precede the int, because the Proxy calls
				// readException before readInt.
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			default:
				break;
			}
			return super.onTransact(code, data, reply, flags);
		}

		public static class Proxy implements IIsolatedService {
			public IBinder remote;

			public Proxy(final IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return this.remote;
			}

			@Override
			public int getValue() throws RemoteException {
				final Parcel data = Parcel.obtain();
				final Parcel reply = Parcel.obtain();

				int result;
				try {
					data.writeInterfaceToken(Stub.DESCRIPTOR);
					// Flag 0 makes the call synchronous, so reply is filled when transact returns;
					// readException rethrows any error the service reported.
					this.remote.transact(Stub.TRANSACTION_getValue, data, reply, 0);
					reply.readException();
					result = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return result;
			}

		}
	}
}
