/*
 * Loads the Black & White API as a plain started service, the path the receiver uses below Android
 * O. onCreate applies a gate, hasBootPermission and not isServiceExported, then calls
 * BlackWhiteAPI.load once per service instance. onStartCommand checks the same gate on every start
 * request. Its return value decides whether the system recreates the service after killing it.
 * Binding is not offered.
 */
package com.talnora.fpl.ita.secu.bw.client.services;

import android.Manifest;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.talnora.fpl.ita.secu.bw.client.BlackWhiteAPI;

import app.Logger;
import app.crypto.base.AlreadyLoadedException;

/**
 * Service that loads the Black & White API
 *
 */
public class BlackWhiteLoaderService extends Service
{

	public static final Logger LOGGER = new Logger(BlackWhiteLoaderService.class);

	/**
	 * Returns false only on API 23 or later when RECEIVE_BOOT_COMPLETED is denied; on older
	 * releases it is always true.
	 */
	public boolean hasBootPermission() {
		boolean result = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			if (getApplicationContext().checkSelfPermission(Manifest.permission.RECEIVE_BOOT_COMPLETED) == PackageManager.PERMISSION_DENIED)
			{
				Log.d(LOGGER.tag, "BW_API, BlackWhiteLoaderService: permission RECEIVE_BOOT_COMPLETED is not granted" +
						", the service will be unable to start at boot");
				result = false;
			}
		}
		return result;
	}

	/**
	 * Returns true only when the manifest entry sets exported. A NameNotFoundException is logged
	 * and treated as not exported.
	 */
	public boolean isServiceExported() {
		// Service exported flag check
		boolean result = false;
		try
		{
			ComponentName service = new ComponentName(getApplicationContext(), BlackWhiteLoaderService.class);
			ServiceInfo info = getPackageManager().getServiceInfo(service, 0);
			if (info.exported) {
				result = true;
				Log.d(LOGGER.tag, "BW_API, BlackWhiteLoaderService: The exported attribute value of BlackWhiteLoaderService is true, " +
						"making the service accessible to other apps, which is not wanted");
			}
		}
		catch (PackageManager.NameNotFoundException e)
		{
			Log.d(LOGGER.tag, "BW_API, BlackWhiteLoaderService: service attribute error " + e);
		}

		return result;
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onBind(android.content.Intent)
	 */
	@Override
	public IBinder onBind(Intent intent)
	{
		Log.d(LOGGER.tag, "BW_API, BlackWhiteLoaderService: onBind begins");
		// A null binder means clients cannot bind, so the service works only through startService.
		return null;
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onCreate()
	 */
	@Override
	public void onCreate()
	{
		Log.d(LOGGER.tag, "BW_API, BlackWhiteLoaderService: onCreate begins");

		// && short-circuits, so the exported lookup is skipped when the permission is missing.
		if (hasBootPermission() && !isServiceExported()) {
			try
			{
				boolean loaded = BlackWhiteAPI.load(this);
				Log.d(LOGGER.tag, "BW_API, BlackWhiteLoaderService: " + "blackwhiteAPI loaded ? " + loaded);
				if (loaded)
				{
					Log.d(LOGGER.tag, "BW_API, BlackWhiteLoaderService: " + "blackwhiteAPI has loaded");
				}
				else
				{
					Log.d(LOGGER.tag, "BW_API, BlackWhiteLoaderService: " + "blackwhiteAPI did not load properly");
					// A failed load stops the service; a successful one leaves it running.
					stopSelf();
				}
			}
			catch (AlreadyLoadedException e)
			{
				Log.d(LOGGER.tag, "BW_API, BlackWhiteLoaderService: " + "The blackwhiteAPI is already loaded");
				// An already-loaded API is not treated as a failure, so the service keeps running.
				e.printStackTrace();
			}
		} else {
			Log.d(LOGGER.tag, "BW_API, BlackWhiteLoaderService: " + "Black&White service not allowed to run");
			stopSelf();
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onDestroy()
	 */
	@Override
	public void onDestroy()
	{
		/**
		 * The service is no longer used and is being destroyed
		 */
		Log.d(LOGGER.tag, "BW_API, BlackWhiteLoaderService: onDestroy begins");
		super.onDestroy();
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		Log.d(LOGGER.tag, "BW_API, BlackWhiteLoaderService: onStartCommand begins");

		// onStartCommand repeats the gate but not the load, which happens only in onCreate.
		if (hasBootPermission() && !isServiceExported()) {
			// START_STICKY asks the system to recreate the service after killing it, and that
			// rerun of onCreate calls load again.
			return Service.START_STICKY;
		} else {
			Log.d(LOGGER.tag, "BW_API, BlackWhiteLoaderService: " + "Black&White service not allowed to run");
			stopSelf();

			// START_NOT_STICKY keeps the system from recreating the service that was just stopped.
			return Service.START_NOT_STICKY;
		}
	}
}
