/*
 * Helpers that the test classes share so that each test reads as a user's path through the app:
 * open Menu, press a button, follow the started intent into the next screen, fill fields, answer
 * the newest dialog, then read the list's rows or the stored SharedPreferences. The intent queue,
 * the latest dialog and the preferences all belong to the Robolectric environment of the running
 * test, so each helper acts on whatever the previous step left there.
 */
package com.JC.Notepad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

// Drives the activities as a user does: clicks, types, answers dialogs, and follows the intents they start.
final class Drive
{
	static void click( Activity a, int id )
	{
		// Runs the view's click listener directly; an id missing from the activity's layout throws
		// NullPointerException here.
		a.findViewById( id ).performClick( );
	}

	static void type( Activity a, int id, String text )
	{
		( (TextView) a.findViewById( id ) ).setText( text );
	}

	static String text( Activity a, int id )
	{
		// Works on any TextView subclass, so EditText fields and Buttons can be read the same way.
		return ( (TextView) a.findViewById( id ) ).getText( ).toString( );
	}

	// the activity that `from` started, brought up as the system would
	static <T extends Activity> ActivityController<T> next( Activity from, Class<T> cls )
	{
		// Takes the intent off the shadow's started-activity queue, so two calls read two
		// successive starts; if nothing was started this is null and the next line throws.
		Intent i = shadowOf( from ).getNextStartedActivity( );
		// Fails the test when the last start went to a different screen than the one expected.
		assertEquals( cls.getName( ), i.getComponent( ).getClassName( ) );
		// setup runs create, start and resume with the real intent, so extras the sender put in
		// reach the new activity.
		return Robolectric.buildActivity( cls, i ).setup( );
	}

	// Menu's button `button` opens the list `cls`
	static <T extends Activity> ActivityController<T> open( int button, Class<T> cls )
	{
		// A fresh Menu for each call, so opening a list never depends on an earlier test's
		// activity.
		Menu menu = Robolectric.setupActivity( Menu.class );
		click( menu, button );
		return next( menu, cls );
	}

	// the list's New, both fields filled in and OK pressed, then back to the list
	static <T extends Activity> T write( ActivityController<?> list, Class<T> cls, int titleId, int bodyId,
			String title, String body )
	{
		click( list.get( ), R.id.btnnew );
		T entry = next( list.get( ), cls ).get( );
		type( entry, titleId, title );
		type( entry, bodyId, body );
		click( entry, R.id.btnok );
		// Pausing and resuming the list stands in for coming back to it from the entry screen, so
		// its lifecycle callbacks run before tests read its rows.
		list.pause( ).resume( );
		return entry;
	}

	static AlertDialog dialog( )
	{
		// Only the most recently shown alert dialog; opening a new one makes the earlier one
		// unreachable here.
		return ShadowAlertDialog.getLatestAlertDialog( );
	}

	static void press( int which )
	{
		dialog( ).getButton( which ).performClick( );
		// Click handlers may post work to the main looper; idling runs it before the caller
		// asserts.
		shadowOf( Looper.getMainLooper( ) ).idle( );
	}

	static List<String> rows( Activity list )
	{
		ViewGroup table = list.findViewById( R.id.queryTableLayout );
		List<String> titles = new ArrayList<String>( );
		// Each row's title is the text on its read button; an empty table gives an empty list.
		for ( int r = 0; r < table.getChildCount( ); r++ )
			titles.add( row( list, r, R.id.readBtn ).getText( ).toString( ) );
		return titles;
	}

	static Button row( Activity list, int r, int button )
	{
		ViewGroup table = list.findViewById( R.id.queryTableLayout );
		// r counts from 0 in display order, so row 0 is the first title after sorting.
		return table.getChildAt( r ).findViewById( button );
	}

	static SharedPreferences prefs( String name )
	{
		// Mode 0 is private mode; each test gets a fresh application, so these stores start empty.
		return RuntimeEnvironment.getApplication( ).getSharedPreferences( name, 0 );
	}
}
