/*
 * Starts the Black & White loader whenever this receiver gets a broadcast, choosing between two
 * paths by platform level. On Android O and later it schedules BlackWhiteLoaderJobService through
 * JobScheduler. Earlier releases start BlackWhiteLoaderService directly with startService.
 */
package com.talnora.fpl.ita.secu.bw.client.receivers;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.talnora.fpl.ita.secu.bw.client.services.BlackWhiteLoaderJobService;
import com.talnora.fpl.ita.secu.bw.client.services.BlackWhiteLoaderService;

import app.Logger;
import app.crypto.log.Logs;

/**
 * Receiver that starts the Black & White loader
 *
 */
public class BlackWhiteBroadcastReceiver extends BroadcastReceiver
{
	public static final Logger LOGGER = new Logger(BlackWhiteLoaderService.class);

	 /* (non-Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Build.VERSION_CODES.O is API 26; only the job branch uses JobScheduler.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)             {
			Log.d(LOGGER.tag, "BW_API, BroadcastReceiver: Use of BlackWhiteJobScheduler");

			Log.d(Logs.LOG.tag, "BW_API, BlackWhiteJobScheduler: scheduleJob begins");
			ComponentName serviceName = new ComponentName(context, BlackWhiteLoaderJobService.class);
			// The job id is fixed at 0, so a repeated broadcast schedules the same id again and
			// replaces any job still pending under it instead of queuing a second one.
			JobInfo.Builder builder = new JobInfo.Builder(/* jobId */ 0, serviceName);

			// Together with the override deadline, this gives a run window of one to three seconds
			// after scheduling.
			builder.setMinimumLatency(/* 1sec in milliseconds */ 1000L);

			builder.setOverrideDeadline(/* 3sec in milliseconds */ 3000L);

			// The Class-based getSystemService overload needs API 23, which this branch always
			// meets.
			JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);
			jobScheduler.schedule(builder.build());
		} else {
			Log.d(LOGGER.tag, "BW_API, BroadcastReceiver: Use of BlackWhiteLoaderService");

			Intent startIntent = new Intent(context, BlackWhiteLoaderService.class);
			context.startService(startIntent);
		}
	}
}
