package com.JC.Notepad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Arrays;

/**
 * Lists saved notes as rows with read and delete buttons, sorted case-insensitively, with a banner
 * ad below.
 */
public class Notepad_TodoActivity extends Activity
{
	private SharedPreferences savedNotes;
	private TableLayout notesTableLayout;

	// ad view
	private AdView mAdView;

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.main );

		savedNotes = getSharedPreferences( "notes", MODE_PRIVATE );

		// get reference to the layout
		notesTableLayout = (TableLayout) findViewById( R.id.queryTableLayout );

		// Create new note
		Button newnote = (Button) findViewById( R.id.btnnew );
		newnote.setOnClickListener( newclick );

		//ADMOB
		mAdView = new AdView( this );
		mAdView.setAdUnitId( "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX" );
		mAdView.setAdSize( AdSize.BANNER );
		TableLayout layout = (TableLayout) findViewById( R.id.adview );
		layout.addView( mAdView );
		AdRequest adRequest = new AdRequest.Builder( ).build( );
		mAdView.loadAd( adRequest );

	}//end onCreate

	
	@Override
	protected void onResume( )
	{
		super.onResume( );
		// Rebuilding on every resume makes notes saved in NewNote appear on return.
		reloadNotes( );
		// The null checks guard the lifecycle calls on the ad view.
		if ( mAdView != null )
		{
			mAdView.resume( );
		}
	}// end override onResume
	
	@Override
	public void onPause( )
	{
		super.onPause( );
		if ( mAdView != null )
		{
			mAdView.pause( );
		}
	}// end override onPause
	

	@Override
	protected void onDestroy( )
	{
		super.onDestroy( );
		if ( mAdView != null )
		{
			mAdView.destroy( );
		}
	}// end override onDestroy
	

	/**
	 * A null argument rebuilds the whole list. Only reloadNotes calls this, always with null.
	 */
	private void loadNotes( String newNote )
	{	// get all the saved Notes and place in an array
		String[] notesStr = savedNotes.getAll( ).keySet( )
				.toArray( new String[] {} );
		// Case-insensitive order gives, for example, "apple", "Banana", "cherry".
		Arrays.sort( notesStr, String.CASE_INSENSITIVE_ORDER );

		if ( newNote != null )
		{// add only the new Note
			makeNoteGUI( newNote, Arrays.binarySearch( notesStr, newNote ) );
		}// end if
		else
		{// add notes for saved notes
			for ( int note = 0; note < notesStr.length; note++ )
			{
				// create new Button, configure and place it in the layout
				makeNoteGUI( notesStr[note], note );// end for
			}
		}
	}// end mothod loadNotes
	
	private void makeNoteGUI( String notetitle, int index )
	{
		LayoutInflater inflater = (LayoutInflater) getSystemService(
				Context.LAYOUT_INFLATER_SERVICE );
		
		View newnoteView = inflater.inflate( R.layout.noteview, null );

		// read button
		Button readBtn = (Button) newnoteView.findViewById( R.id.readBtn );
		readBtn.setText( notetitle );
		readBtn.setOnClickListener( readBtnclick );

		// del button
		Button delBtn = (Button) newnoteView.findViewById( R.id.delBtn );
		delBtn.setOnClickListener( delBtnclick );

		// Rows are added in sorted order to an emptied layout, so each index equals the current
		// row count.
		notesTableLayout.addView( newnoteView, index );
	
	}//end method makeNoteGUI

	// to add a new note
	private OnClickListener newclick = new OnClickListener()
	{
		@Override
		public void onClick( View v )
		{
			Intent i = new Intent( Notepad_TodoActivity.this, NewNote.class );
			i.putExtra( "note", "new" );
			startActivity( i );

		}// end onclick
	};// end OnclickListener newclick

	// Read saved note
	private OnClickListener readBtnclick = new OnClickListener()
	{
		@Override
		public void onClick( View v )
		{
			// The read button's text is the note key, so the sibling button in the row identifies
			// the note.
			Button clickedLine = (Button)( (TableRow) v.getParent( ) )
					.findViewById( R.id.readBtn );
			String note = clickedLine.getText( ).toString( );

			Intent i = new Intent( Notepad_TodoActivity.this, ViewNote.class )
					.putExtra( "note", note );

			startActivity( i );

		}// end onclick
	};// end OnclickListener readBtnclick

	// Delete button
	private OnClickListener delBtnclick = new OnClickListener()
	{
		// display AlertDialog to confirm deletion
		@Override
		public void onClick( final View v )
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(
					Notepad_TodoActivity.this );
			builder.setTitle( R.string.dialogHeader );// set dialog header
			builder.setPositiveButton( R.string.ok,
					new DialogInterface.OnClickListener()
					{
						public void onClick( DialogInterface dialog, int which )
						{
							// remove selected note from preferences
							SharedPreferences.Editor delNote = savedNotes.edit( );
							// v is the delete button captured as final; its row's read button
							// holds the key to remove.
							Button clickedLine = (Button)( (TableRow) v.getParent( ) )
									.findViewById( R.id.readBtn );
							String labelKey = clickedLine.getText( ).toString( );
							delNote.remove( labelKey );
							try
							{
								// NoSuchMethodError from apply() is ignored. The finally block
								// runs commit() in every case.
								delNote.apply( );
							}
							catch ( NoSuchMethodError e )
							{
							} finally
							{
								delNote.commit( );
							}
							// end try block
							reloadNotes( );
						}// end onClick
					} );// end OnClickListener

			builder.setNegativeButton( R.string.no, null );
			builder.setMessage( R.string.dialogMsg );
			AlertDialog userConfirm = builder.create( );
			userConfirm.show( );

		}// end onClick
	};// end OnclickListener delBtnclick

	/**
	 * The layout is cleared first; otherwise loadNotes would append duplicate rows.
	 */
	private void reloadNotes()
	{
		notesTableLayout.removeAllViews( );
		loadNotes(null);
	}
}// end class Notepad_TodoActivity
