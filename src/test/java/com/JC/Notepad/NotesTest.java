/*
 * Walks the notes list from Menu through new, view, edit and delete, checking both the visible
 * rows and the "notes" preferences after each step. Every test begins with an empty store and a
 * freshly opened list, and writes its own notes through the New screen rather than into
 * preferences, so the save path is exercised each time.
 */
package com.JC.Notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

// Notes, reached from Menu's Notes button and kept in SharedPreferences "notes" (title -> body).
@RunWith( RobolectricTestRunner.class )
public class NotesTest
{
	/**
	 * Kept as a controller so Drive.write can pause and resume the list after each entry.
	 */
	private ActivityController<Notepad_TodoActivity> list;

	@Before
	public void openList( )
	{
		// Runs before every test, so each starts on a new list with no notes.
		list = Drive.open( R.id.notebtn, Notepad_TodoActivity.class );
	}

	private NewNote write( String title, String body )
	{
		// Routes the shared write helper to the note screen's title and body fields.
		return Drive.write( list, NewNote.class, R.id.notetitle, R.id.noteview, title, body );
	}

	@Test
	public void newNotesAreSavedAndListedByTitleWithoutCase( )
	{
		// A finishing NewNote means the save succeeded and the screen closes back to the list.
		assertTrue( write( "beta", "second" ).isFinishing( ) );
		write( "Gamma", "third" );
		write( "alpha", "first" );
		// Case is ignored in the order: a plain string sort would put "Gamma" first because
		// capitals sort before small letters.
		assertEquals( Arrays.asList( "alpha", "beta", "Gamma" ), Drive.rows( list.get( ) ) );
		assertEquals( "first", Drive.prefs( "notes" ).getString( "alpha", null ) );
		ViewGroup ad = list.get( ).findViewById( R.id.adview );
		// The list puts an ad view into its adview container; here it only has to be the
		// container's first child.
		assertTrue( ad.getChildAt( 0 ) instanceof AdView );
	}

	@Test
	public void emptyTitleOrBodyShowsTheErrorAndSavesNothing( )
	{
		// On a failed save the entry screen stays open and shows an error dialog instead.
		assertFalse( write( "", "body" ).isFinishing( ) );
		assertEquals( "Missing title or note", shadowOf( Drive.dialog( ) ).getTitle( ).toString( ) );
		assertEquals( "Please fill in both fields", shadowOf( Drive.dialog( ) ).getMessage( ).toString( ) );
		// The empty-body case shows its own dialog, making it the latest one.
		assertFalse( write( "title", "" ).isFinishing( ) );
		assertTrue( Drive.prefs( "notes" ).getAll( ).isEmpty( ) );
		assertTrue( Drive.rows( list.get( ) ).isEmpty( ) );
	}

	@Test
	public void rowOpensTheNoteAndEditSavesTheNewBodyUnderItsTitle( )
	{
		write( "one", "first" );
		write( "two", "second" );
		// Row 1 is "two", since the rows are sorted by title.
		Drive.row( list.get( ), 1, R.id.readBtn ).performClick( );
		ViewNote view = Drive.next( list.get( ), ViewNote.class ).get( );
		assertEquals( "two", Drive.text( view, R.id.notetitle ) );
		assertEquals( "second", Drive.text( view, R.id.noteview ) );

		Drive.click( view, R.id.btnedit );
		NewNote edit = Drive.next( view, NewNote.class ).get( );
		assertEquals( "two", Drive.text( edit, R.id.notetitle ) );
		// The title is the preferences key, so it is locked while editing; changing it would store
		// a second entry.
		assertFalse( edit.findViewById( R.id.notetitle ).isEnabled( ) );
		assertEquals( "second", Drive.text( edit, R.id.noteview ) );
		Drive.type( edit, R.id.noteview, "changed" );
		Drive.click( edit, R.id.btnok );
		assertEquals( "changed", Drive.prefs( "notes" ).getString( "two", null ) );
		assertEquals( "first", Drive.prefs( "notes" ).getString( "one", null ) );
		// Still two keys: the edit replaced the body under "two" instead of adding an entry.
		assertEquals( 2, Drive.prefs( "notes" ).getAll( ).size( ) );
	}

	@Test
	public void deleteAsksFirstNoKeepsTheNoteOkRemovesIt( )
	{
		write( "one", "first" );
		write( "two", "second" );
		// Row 0 is "one"; the delete button asks before removing anything.
		Drive.row( list.get( ), 0, R.id.delBtn ).performClick( );
		assertEquals( "Delete?", shadowOf( Drive.dialog( ) ).getTitle( ).toString( ) );
		Drive.press( DialogInterface.BUTTON_NEGATIVE );
		// Both rows remain, in the same order, after answering no.
		assertEquals( Arrays.asList( "one", "two" ), Drive.rows( list.get( ) ) );

		Drive.row( list.get( ), 0, R.id.delBtn ).performClick( );
		Drive.press( DialogInterface.BUTTON_POSITIVE );
		assertEquals( Arrays.asList( "two" ), Drive.rows( list.get( ) ) );
		assertNull( Drive.prefs( "notes" ).getString( "one", null ) );
	}
}
