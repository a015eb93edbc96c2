/*
 * Checks that the manifest makes Menu the launch screen and that its three buttons lead to notes,
 * passwords and the reminder dialog. Back from Menu does not just close it: it starts the home
 * screen.
 */
package com.JC.Notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The start: the launcher intent opens Menu, whose buttons lead to the app's three jobs.
@RunWith( RobolectricTestRunner.class )
public class MenuTest
{
	@Test
	public void launcherStartsMenuWhichLeadsToEachJob( )
	{
		PackageManager pm = RuntimeEnvironment.getApplication( ).getPackageManager( );
		// Resolved from the manifest's launcher filter for the app's package.
		Intent launch = pm.getLaunchIntentForPackage( "com.JC.Notepad" );
		assertEquals( Menu.class.getName( ), launch.getComponent( ).getClassName( ) );
		Menu menu = Robolectric.buildActivity( Menu.class, launch ).setup( ).get( );

		Drive.click( menu, R.id.notebtn );
		// Each next call takes one started intent, so this one must match the Notes click before
		// the Passwords click adds another.
		Drive.next( menu, Notepad_TodoActivity.class );
		Drive.click( menu, R.id.passwordbtn );
		Drive.next( menu, Passwords.class );

		// The reminder button opens a dialog inside Menu rather than starting another screen.
		Drive.click( menu, R.id.newreminderbtn );
		AlertDialog dialog = Drive.dialog( );
		assertTrue( dialog.isShowing( ) );
		assertEquals( "Reminder", shadowOf( dialog ).getTitle( ).toString( ) );
		assertTrue( dialog.findViewById( R.id.reminder ) != null );

		menu.onBackPressed( );
		// Back leaves Menu by starting the home screen, which the test reads as the next started
		// intent.
		Intent home = shadowOf( menu ).getNextStartedActivity( );
		assertEquals( Intent.ACTION_MAIN, home.getAction( ) );
		assertTrue( home.hasCategory( Intent.CATEGORY_HOME ) );
	}
}
