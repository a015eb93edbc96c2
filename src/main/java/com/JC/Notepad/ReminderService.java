/*
 * Started by the alarm that Menu schedules. It reads the "reminder" text, posts a notification
 * with it, vibrates, and stops itself within the same start call.
 */
package com.JC.Notepad;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Vibrator;

public class ReminderService extends Service
{
	@Override
	public int onStartCommand( Intent intent, int flags, int startId )
	{
		// Kept in a field because showReminder reads the extras from it; it must be set before the
		// task runs.
		reminderIntent = intent;
		reminderTask.run( );
		this.stopSelf( );
		return startId;
	}

	@Override
	public IBinder onBind( Intent intent )
	{
		return null;
	}

	public Runnable reminderTask = new Runnable()
	{
		@Override
		public void run()
		{
			showReminder();
		}
	};
	
	private Intent reminderIntent;
	
	void showReminder()
	{
		// Get system NotificationManager service...
		NotificationManager notify = (NotificationManager) 
				getSystemService( NOTIFICATION_SERVICE );
		Long noticeTime = System.currentTimeMillis( );
		Notification notice = new Notification(R.drawable.ic_launcher, 
				"Note Pad +", noticeTime );

		Context context = getApplicationContext();
		String title = getResources().getString(R.string.reminder);
		String body = reminderIntent.getExtras().getString("reminder");
		Intent notifyIntent = new Intent( context, 
				Reminder.class );
		// Tapping the notification opens Reminder. FLAG_CANCEL_CURRENT replaces any earlier
		// pending intent for it.
		PendingIntent pending = 
				PendingIntent.getActivity( context, 0,
				notifyIntent, PendingIntent.FLAG_CANCEL_CURRENT );
		
		notice.setLatestEventInfo( context, title, body, pending );
		
		notice.defaults = ( Notification.DEFAULT_ALL );
		// The fixed ID 0 means a new reminder replaces one that is still shown.
		notify.notify( 0, notice );
		
		Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Waits 1000 ms, buzzes 300 ms, five times over, about 6.5 s in all.
		long[] pattern = {1000, 300, 1000, 300, 1000, 300, 1000, 300, 1000, 300};

	// play the pattern once, without repeating
	v.vibrate(pattern, -1);
		
	}//end showReminder

}//end class ReminderService
