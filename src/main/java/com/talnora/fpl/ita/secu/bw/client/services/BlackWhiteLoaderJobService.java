/*
 * Loads the Black & White API when JobScheduler runs the job. onStartJob first requires the
 * RECEIVE_BOOT_COMPLETED grant, then requires that BlackWhiteLoaderService is not declared
 * exported. Only when both checks pass does it call BlackWhiteAPI.load. The return value tells
 * JobScheduler whether work goes on (true) or the job is over (false).
 */
package com.talnora.fpl.ita.secu.bw.client.services;

import android.Manifest;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.util.Log;

import com.talnora.fpl.ita.secu.bw.client.BlackWhiteAPI;

import app.Logger;
import app.crypto.base.AlreadyLoadedException;

/**
 * Job service that loads the Black & White API
 *
 */
public class BlackWhiteLoaderJobService extends JobService
{
	public static final Logger LOGGER = new Logger(BlackWhiteLoaderJobService.class);

	/* (non-Javadoc)
	 * @see android.app.job.JobService#onStartJob(android.app.job.JobParameters)
	 */
	@Override
	public boolean onStartJob(JobParameters params)
	{
		Log.d(LOGGER.tag, "BW_API, BlackWhiteLoaderJobService: BlackWhiteLoaderJobService: onStartJob begins");

		boolean serviceAllowedToRun = true;
		// checkSelfPermission exists only from API 23; below that, permissions are granted at
		// install, so the flag stays true.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			if (getApplicationContext().checkSelfPermission(Manifest.permission.RECEIVE_BOOT_COMPLETED) == PackageManager.PERMISSION_DENIED)
			{
				Log.d(LOGGER.tag, "BW_API, BlackWhiteLoaderJobService: permission RECEIVE_BOOT_COMPLETED is not granted" +
						", the service will be unable to start at boot");
				serviceAllowedToRun = false;
			}
		}

		if (serviceAllowedToRun) {
			// Service exported flag check
			boolean isExported = false;
			try
			{
				// This inspects the manifest entry of BlackWhiteLoaderService, not of this job
				// service.
				ComponentName service = new ComponentName(getApplicationContext(), BlackWhiteLoaderService.class);
				ServiceInfo info = getPackageManager().getServiceInfo(service, 0);
				if (info.exported) {
					isExported = true;
					Log.d(LOGGER.tag, "BW_API, BlackWhiteLoaderJobService: The exported attribute value of BlackWhiteLoaderService is true, " +
							"making the service accessible to other apps, which is not wanted");
				}
			}
			catch (PackageManager.NameNotFoundException e)
			{
				// A failed lookup leaves isExported false, so loading still goes ahead.
				Log.d(LOGGER.tag, "BW_API, BlackWhiteLoaderJobService: service attribute error " + e);
			}

			if (!isExported) {
				try
				{
					// The success paths in this method return true, which tells JobScheduler the job
					// keeps running until jobFinished is called; this class never calls it.
					boolean loaded = BlackWhiteAPI.load(this);
					Log.d(LOGGER.tag, "BW_API, BlackWhiteLoaderJobService: " + "blackwhiteAPI loaded ? " + loaded);
					// Each outcome of load gets its own return: true, false, or
					// AlreadyLoadedException in the catch below.
					if (loaded)
					{
						Log.d(LOGGER.tag, "BW_API, BlackWhiteLoaderJobService: " + "blackwhiteAPI has loaded");
						// Service begins a long live operation.
						return true;
					}
					else
					{
						Log.d(LOGGER.tag, "BW_API, BlackWhiteLoaderJobService: " + "blackwhiteAPI did not load properly");
						// job stop
						stopSelf();
						// False ends the job without asking JobScheduler to run it again.
						return false;
					}
				}
				catch (AlreadyLoadedException e)
				{
					// An API that is already loaded counts as success, so this path returns true
					// just like a fresh load.
					Log.d(LOGGER.tag, "BW_API, BlackWhiteLoaderJobService: " + "The blackwhiteAPI is already loaded");
					// Service begins a long live operation.
					return true;
				}
			}
		}

		// Reached only when the permission is denied or the loader service is exported.
		Log.d(LOGGER.tag, "BW_API, BlackWhiteLoaderJobService: BlackWhiteLoaderJobService: not allowed to run");
		// job stop
		stopSelf();
		return false;
		}

	/* (non-Javadoc)
	 * @see android.app.job.JobService#onStopJob(android.app.job.JobParameters)
	 */
	@Override
	public boolean onStopJob(JobParameters params)
	{
		// Returning true asks JobScheduler to reschedule the job if the system stops it before it
		// finishes.
		return true;
	}
}
