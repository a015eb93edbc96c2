package com.JC.Notepad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

/**
 * Creates or edits a note in the "notes" preferences, with the title as key and the body as value.
 */
public class NewNote extends Activity
{
	private EditText notenameTxt, notebodyTxt;
	private SharedPreferences savedNotes;

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.newnote );

		// get saved notes
		savedNotes = getSharedPreferences( "notes", MODE_PRIVATE );

		// get GUI widgets
		notenameTxt = (EditText) findViewById( R.id.notetitle );
		notebodyTxt = (EditText) findViewById( R.id.noteview );
		// create note button
		Button createBtn = (Button) findViewById( R.id.btnok );
		createBtn.setOnClickListener( createBtnclick );

		// Must run after the EditTexts are bound, because it fills them in edit mode.
		checkEdit( );

	}// end method onCreate
	
	// create a note if OK button is clicked
	private OnClickListener createBtnclick = new OnClickListener()
	{
		public void onClick( View v )
		{
			// if EditText notename or notebody is empty
			if ( notenameTxt.getText( ).length( ) <= 0
					|| notebodyTxt.getText( ).length( ) <= 0 )
			{
				// display error dialog
				AlertDialog.Builder builder = new AlertDialog.Builder(
						NewNote.this );
				builder.setTitle( R.string.enterTitle );// set dialog header
				builder.setPositiveButton( R.string.ok, null );
				builder.setMessage( R.string.enterMessage );
				AlertDialog err = builder.create( );
				err.show( );
			}// end if
			else
			// note is legit
			{
				SharedPreferences.Editor noteEditor = savedNotes.edit( );
				// The title is the key, so saving under an existing title replaces that note's
				// body.
				noteEditor.putString( notenameTxt.getText( ).toString( ),
						notebodyTxt.getText( ).toString( ) );
				// NoSuchMethodError from apply() is ignored. The finally block runs commit() in
				// every case.
				try
				{
					noteEditor.apply( );
				}
				catch ( NoSuchMethodError e )
				{
				} 
				finally
				{
					noteEditor.commit( );
				}// end try block

				notenameTxt.setText( "" );
				notebodyTxt.setText( "" );
				InputMethodManager imm = (InputMethodManager) getSystemService(
						INPUT_METHOD_SERVICE );
				imm.hideSoftInputFromWindow( notenameTxt.getWindowToken( ), 0 );
				// return to Notepad_TodoActivity
				NewNote.this.finish( );
			}
		}
	};
	
	/**
	 * Expects a "note" extra, which is null-checked nowhere. For "edit", "editnote" is the key to
	 * load. The title is disabled so the key cannot change.
	 */
	private void checkEdit()
	{
		if(getIntent().getExtras().getString("note").equals("edit"))
		{
			notenameTxt.setText(getIntent().getExtras().getString("editnote"));
			notebodyTxt.setText(savedNotes.getString(getIntent().getExtras().getString("editnote"), null));
			
			notenameTxt.setEnabled( false );
		}// end if
	}
}// end class NewNote
