/*
 * Follows a reminder from Menu's dialog to the alarm it schedules and then to what the alarm
 * starts. Each remind call opens a fresh Menu, fills hours, minutes and text, and confirms; the
 * scheduled alarms pile up in the application's AlarmManager, so later calls see earlier ones. The
 * second test fires an alarm's saved intent into ReminderService by hand and checks the
 * notification, the vibration pattern and the service stopping itself.
 */
package com.JC.Notepad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.EditText;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

// Reminders: Menu's dialog sets an alarm whose intent starts ReminderService, which notifies and vibrates.
@RunWith( RobolectricTestRunner.class )
public class ReminderTest
{
	/**
	 * The one application context of the test, whose alarm, notification and vibrator services
	 * keep what the code under test did.
	 */
	private final Context app = RuntimeEnvironment.getApplication( );

	// a new Menu's reminder dialog, filled in and confirmed
	private List<ScheduledAlarm> remind( String hours, String minutes, String text )
	{
		Drive.click( Robolectric.setupActivity( Menu.class ), R.id.newreminderbtn );
		( (EditText) Drive.dialog( ).findViewById( R.id.hours ) ).setText( hours );
		( (EditText) Drive.dialog( ).findViewById( R.id.minutes ) ).setText( minutes );
		( (EditText) Drive.dialog( ).findViewById( R.id.reminder ) ).setText( text );
		Drive.press( DialogInterface.BUTTON_POSITIVE );
		// The list holds every alarm scheduled so far in this test, not only the one just set.
		return shadowOf( (AlarmManager) app.getSystemService( Context.ALARM_SERVICE ) ).getScheduledAlarms( );
	}

	private static String text( ScheduledAlarm alarm )
	{
		// The reminder text rides as the "reminder" extra of the intent wrapped in the alarm's
		// PendingIntent.
		return shadowOf( alarm.operation ).getSavedIntent( ).getStringExtra( "reminder" );
	}

	@Test
	public void okSetsAWakeUpAlarmAtNowPlusTheTimeForEachReminder( )
	{
		// now and later bracket both calls, so each trigger time minus its delay must fall between
		// them.
		long now = System.currentTimeMillis( );
		remind( "600", "30", "call home" );
		// the second from a new Menu, as after a rotation or a restart
		List<ScheduledAlarm> alarms = remind( "", "2", "tea" );
		long later = System.currentTimeMillis( );
		assertEquals( 2, alarms.size( ) );
		// Sorting by trigger time puts tea (2 minutes away) before call home (600 hours 30 minutes
		// away).
		Collections.sort( alarms );
		ScheduledAlarm tea = alarms.get( 0 ), call = alarms.get( 1 );
		assertEquals( "tea", text( tea ) );
		assertEquals( "call home", text( call ) );
		assertEquals( AlarmManager.RTC_WAKEUP, call.type );
		// 600 h 30 min is 36030 minutes, and 36030 * 60 * 1000 is 2,161,800,000 ms, more than an
		// int holds; the 1000L makes the last product long.
		long callIn = call.triggerAtTime - ( 600 * 60 + 30 ) * 60 * 1000L, teaIn = tea.triggerAtTime - 2 * 60 * 1000L;
		assertTrue( now <= callIn && callIn <= later && now <= teaIn && teaIn <= later );
		assertTrue( shadowOf( call.operation ).isService( ) );
		// Distinct PendingIntents, so the second reminder did not replace the first.
		assertNotEquals( call.operation, tea.operation );
	}

	@Test
	public void theAlarmStartsTheServiceWhichNotifiesVibratesAndStops( )
	{
		Intent fired = shadowOf( remind( "0", "5", "call home" ).get( 0 ).operation ).getSavedIntent( );
		ServiceController<ReminderService> service =
				Robolectric.buildService( ReminderService.class, fired ).create( ).startCommand( 0, 1 );

		NotificationManager nm = (NotificationManager) app.getSystemService( Context.NOTIFICATION_SERVICE );
		Notification n = shadowOf( nm ).getAllNotifications( ).get( 0 );
		assertEquals( "Reminder", n.extras.getCharSequence( Notification.EXTRA_TITLE ).toString( ) );
		assertEquals( "call home", n.extras.getCharSequence( Notification.EXTRA_TEXT ).toString( ) );
		Intent open = shadowOf( n.contentIntent ).getSavedIntent( );
		assertEquals( Reminder.class.getName( ), open.getComponent( ).getClassName( ) );
		// Tapping the notification opens Reminder, which finishes straight away.
		assertTrue( Robolectric.buildActivity( Reminder.class, open ).setup( ).get( ).isFinishing( ) );

		Vibrator vibrator = (Vibrator) app.getSystemService( Context.VIBRATOR_SERVICE );
		// Android patterns begin with a pause: five times, wait 1000 ms then vibrate 300 ms, 6.5
		// seconds in all.
		assertArrayEquals( new long[] { 1000, 300, 1000, 300, 1000, 300, 1000, 300, 1000, 300 },
				shadowOf( vibrator ).getPattern( ) );
		// A repeat index of -1 plays the pattern once.
		assertEquals( -1, shadowOf( vibrator ).getRepeat( ) );
		assertTrue( shadowOf( service.get( ) ).isStoppedBySelf( ) );
	}
}
