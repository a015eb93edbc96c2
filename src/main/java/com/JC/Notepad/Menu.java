/*
 * Main menu that opens the notes and password lists and schedules one-off reminders. The reminder
 * dialog reads hours, minutes and text, then sets an RTC_WAKEUP alarm that starts ReminderService
 * with the text as the "reminder" extra. A counter kept in the "reminders" preferences gives each
 * alarm intent a different data URI, so that successive reminders stay separate.
 */
package com.JC.Notepad;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

public class Menu extends Activity
{
	/**
	 * Counter that goes into the next reminder's data URI. It is loaded in onCreate and saved
	 * after each alarm, so it survives restarts.
	 */
	private int setintent = 0;
	/**
	 * Value at which the counter is reset to 0 before it is incremented.
	 */
	private int maxintent = 14;
	private PendingIntent pending;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.menu );
		setintent = getSharedPreferences( "reminders", MODE_PRIVATE ).getInt( "setintent", 0 );

		Button remindBtn = (Button) findViewById( R.id.newreminderbtn );
		Button notesBtn = (Button) findViewById( R.id.notebtn );
		Button passwordBtn = (Button) findViewById( R.id.passwordbtn );

		remindBtn.setOnClickListener( remindClick );
		notesBtn.setOnClickListener( notesBtnclick );
		passwordBtn.setOnClickListener( passwordBtnclick );

	}

	// open the notes list
	private OnClickListener notesBtnclick = new OnClickListener()
	{
		@Override
		public void onClick( View v )
		{
			Intent i = new Intent( Menu.this, Notepad_TodoActivity.class );
			i.putExtra( "note", "new" );
			startActivity( i );
		}
	};

	// open the password list
	private OnClickListener passwordBtnclick = new OnClickListener()
	{
		public void onClick( View v )
		{

			Intent i = new Intent( Menu.this, Passwords.class );
			i.putExtra( "note", "new" );
			startActivity( i );

		}
	};

	private OnClickListener remindClick = new OnClickListener()
	{
		public void onClick( View v )
		{
			AlertDialog.Builder alert = new AlertDialog.Builder( Menu.this );

			alert.setTitle( getResources().getString(
					R.string.reminder ) );
			alert.setMessage( getResources().getString(
					R.string.remindbody ) );

			View view = getLayoutInflater().inflate(
					R.layout.remindinput, null );
			alert.setView( view );
			
			final EditText hours = (EditText) view.findViewById(R.id.hours);
			final EditText minutes = (EditText) view.findViewById(R.id.minutes);
			final EditText reminder = (EditText) view.findViewById(R.id.reminder);
			alert.setPositiveButton( "Ok",
					new DialogInterface.OnClickListener()
					{
						public void onClick( DialogInterface dialog,
								int whichButton )
						{
							// Stays empty if reading the text fails, so the alarm still fires with
							// an empty body.
							String remind = "";
							try
							{
								remind = reminder.getText().toString();
							}
							catch ( Exception e ){}
							
							int intHours = 0;
							int intMinutes = 0;
							try
							{
								// A blank, non-numeric or non-positive entry leaves the value at
								// 0, because the parse exception is swallowed and values ≤ 0 are
								// skipped.
								if(Integer.parseInt(hours.getText().toString( )) > 0)
								{
									intHours = Integer.parseInt( hours.getText( )
										.toString( ) );
								}
							}
							catch ( Exception e ){}

							try
							{
								if(Integer.parseInt(minutes.getText().toString( )) > 0)
								{
									intMinutes = Integer.parseInt( minutes.getText( )
										.toString( ) );
								}
							}
							catch ( Exception e ){}

							// Example: 1 hour and 30 minutes give 3,600,000 + 1,800,000 =
							// 5,400,000 ms from now. If both are 0, the alarm fires almost at
							// once.
							long timeHours = intHours * 1000L * 60 * 60;
							long timeMinutes = intMinutes * 1000L * 60;

							Intent notifyIntent = new Intent( Menu.this,
									ReminderService.class );

							// distinct data URI keeps each pending reminder separate
							notifyIntent.setData( Uri.parse( setintent + "12345" ) );
							notifyIntent.putExtra( "reminder", remind );
							// This check runs after the URI is built, so the current value is
							// still used. For example, a counter of 14 builds "1412345", then
							// resets and is stored as 1.
							if ( setintent >= maxintent )
							{
								setintent = 0;
							}
							// The request code is always 0, so only the data URI tells these
							// intents apart.
							pending = PendingIntent.getService( Menu.this, 0,
									notifyIntent,
									PendingIntent.FLAG_ONE_SHOT );
							AlarmManager alarmManager = (AlarmManager) Menu.this
									.getSystemService( Context.ALARM_SERVICE );
							alarmManager.set( AlarmManager.RTC_WAKEUP,
									System.currentTimeMillis( )
											+ timeHours + timeMinutes,
									pending );
							setintent++;
							// commit writes synchronously, so the next launch reads the advanced
							// counter.
							getSharedPreferences( "reminders", MODE_PRIVATE ).edit( ).putInt( "setintent", setintent ).commit( );
						}
					} );

			alert.show( );

		}
	};
	
	/**
	 * Skips super, so this activity is not finished and stays in place behind the launcher.
	 */
	@Override
	public void onBackPressed ()
	{
		// return to Home screen
		Intent intent = new Intent( );
		intent.setAction( Intent.ACTION_MAIN );
		intent.addCategory( Intent.CATEGORY_HOME );
		startActivity( intent );
		
	}// end onBackpressed()
	
}// end class Menu
