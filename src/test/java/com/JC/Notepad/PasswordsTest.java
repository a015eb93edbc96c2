/*
 * Exercises the passwords list: saving and sorting entries, editing and deleting them, and the PIN
 * lock that hides the rows. Entries are stored by title in "passwords", and a set PIN is kept
 * under key "PIN" in the "PIN" preferences. Because the lock lives in preferences, it still
 * applies to a list opened afresh from Menu.
 */
package com.JC.Notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

// Passwords, reached from Menu's Passwords button: entries in SharedPreferences "passwords", the PIN in "PIN".
@RunWith( RobolectricTestRunner.class )
public class PasswordsTest
{
	/**
	 * A controller, so the shared write helper can pause and resume the list.
	 */
	private ActivityController<Passwords> list;

	@Before
	public void openList( )
	{
		// Also called in the middle of the lock test, to open a second list from a new Menu.
		list = Drive.open( R.id.passwordbtn, Passwords.class );
	}

	private NewPassword write( String title, String password )
	{
		return Drive.write( list, NewPassword.class, R.id.passwordtitle, R.id.passwordview, title, password );
	}

	/**
	 * The PIN dialog's whole content view is one EditText; this types into it and confirms.
	 */
	private void answerPin( String pin )
	{
		( (EditText) shadowOf( Drive.dialog( ) ).getView( ) ).setText( pin );
		Drive.press( DialogInterface.BUTTON_POSITIVE );
	}

	@Test
	public void newEntriesAreSavedAndListedByTitleWithoutCase( )
	{
		assertTrue( write( "Bank", "b4nk" ).isFinishing( ) );
		write( "aws", "4ws" );
		// "aws" comes before "Bank" because case is ignored; in plain order capital B would sort
		// first.
		assertEquals( Arrays.asList( "aws", "Bank" ), Drive.rows( list.get( ) ) );
		assertEquals( "b4nk", Drive.prefs( "passwords" ).getString( "Bank", null ) );
	}

	@Test
	public void emptyFieldShowsThePasswordErrorAndSavesNothing( )
	{
		// An empty password blocks the save just as an empty title does, leaving the entry screen
		// open.
		assertFalse( write( "Bank", "" ).isFinishing( ) );
		assertEquals( "Missing title or password", shadowOf( Drive.dialog( ) ).getTitle( ).toString( ) );
		assertTrue( Drive.prefs( "passwords" ).getAll( ).isEmpty( ) );
	}

	@Test
	public void rowOpensTheEntryAndEditSavesTheNewPasswordUnderItsTitle( )
	{
		write( "Bank", "b4nk" );
		write( "mail", "m4il" );
		// Row 1 is "mail", after "Bank" in the sorted list.
		Drive.row( list.get( ), 1, R.id.readBtn ).performClick( );
		ViewPassword view = Drive.next( list.get( ), ViewPassword.class ).get( );
		assertEquals( "mail", Drive.text( view, R.id.passwordtitle ) );
		assertEquals( "m4il", Drive.text( view, R.id.passwordview ) );

		Drive.click( view, R.id.btnedit );
		NewPassword edit = Drive.next( view, NewPassword.class ).get( );
		// The title stays disabled because it is the key the new password is saved under.
		assertFalse( edit.findViewById( R.id.passwordtitle ).isEnabled( ) );
		assertEquals( "m4il", Drive.text( edit, R.id.passwordview ) );
		Drive.type( edit, R.id.passwordview, "n3w" );
		Drive.click( edit, R.id.btnok );
		assertEquals( "n3w", Drive.prefs( "passwords" ).getString( "mail", null ) );
		assertEquals( "b4nk", Drive.prefs( "passwords" ).getString( "Bank", null ) );
	}

	@Test
	public void deleteAsksFirstNoKeepsTheEntryOkRemovesIt( )
	{
		write( "Bank", "b4nk" );
		write( "mail", "m4il" );
		// The delete prompt for row 1, "mail"; answering no must leave both rows.
		Drive.row( list.get( ), 1, R.id.delBtn ).performClick( );
		Drive.press( DialogInterface.BUTTON_NEGATIVE );
		assertEquals( 2, Drive.rows( list.get( ) ).size( ) );
		Drive.row( list.get( ), 1, R.id.delBtn ).performClick( );
		Drive.press( DialogInterface.BUTTON_POSITIVE );
		assertEquals( Arrays.asList( "Bank" ), Drive.rows( list.get( ) ) );
		assertNull( Drive.prefs( "passwords" ).getString( "mail", null ) );
	}

	@Test
	public void lockStoresANonEmptyPinAndHidesTheListUntilTheRightPinUnlocksItThenLockHidesItAgain( )
	{
		write( "Bank", "b4nk" );
		write( "mail", "m4il" );
		Drive.click( list.get( ), R.id.btnlock );
		// An empty PIN stores nothing and does not lock, so both rows stay visible.
		answerPin( "" );
		assertNull( Drive.prefs( "PIN" ).getString( "PIN", null ) );
		assertEquals( 2, Drive.rows( list.get( ) ).size( ) );

		Drive.click( list.get( ), R.id.btnlock );
		answerPin( "1234" );
		assertEquals( "1234", Drive.prefs( "PIN" ).getString( "PIN", null ) );
		// Once a PIN is stored, locking hides every row at once.
		assertEquals( Collections.emptyList( ), Drive.rows( list.get( ) ) );
		// A second list, opened from a new Menu, reads the stored PIN and starts out hidden.
		openList( );
		assertEquals( Collections.emptyList( ), Drive.rows( list.get( ) ) );

		Drive.click( list.get( ), R.id.btnunlock );
		// A wrong PIN leaves the list hidden.
		answerPin( "999" );
		assertEquals( Collections.emptyList( ), Drive.rows( list.get( ) ) );
		Drive.click( list.get( ), R.id.btnunlock );
		answerPin( "1234" );
		assertEquals( Arrays.asList( "Bank", "mail" ), Drive.rows( list.get( ) ) );
		// With a PIN already stored, the rows are gone straight after the click, with no PIN
		// typed.
		Drive.click( list.get( ), R.id.btnlock );
		assertEquals( Collections.emptyList( ), Drive.rows( list.get( ) ) );
	}

	@Test
	public void optionsMenuLockAndUnlockDoWhatTheirButtonsDo( )
	{
		write( "Bank", "b4nk" );
		// A menu built without inflating menus from the system, so the activity's own
		// onCreateOptionsMenu fills it.
		RoboMenu options = new RoboMenu( list.get( ) );
		list.get( ).onCreateOptionsMenu( options );
		assertEquals( "Lock", options.getItem( 0 ).getTitle( ).toString( ) );
		// Selecting the item opens the same PIN dialog that the Lock button opens.
		list.get( ).onOptionsItemSelected( options.getItem( 0 ) );
		answerPin( "42" );
		assertEquals( "42", Drive.prefs( "PIN" ).getString( "PIN", null ) );
		assertTrue( Drive.rows( list.get( ) ).isEmpty( ) );

		// The second item is Unlock, and the same PIN brings the row back.
		assertEquals( "Unlock", options.getItem( 1 ).getTitle( ).toString( ) );
		list.get( ).onOptionsItemSelected( options.getItem( 1 ) );
		answerPin( "42" );
		assertEquals( Arrays.asList( "Bank" ), Drive.rows( list.get( ) ) );
	}
}
