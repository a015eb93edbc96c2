/*
 * Form that saves a single entry to the "passwords" preferences, with the name as key and the body
 * as value, then finishes back to the caller. checkEdit runs after the widgets are found. For an
 * "edit" launch it pre-fills both fields and locks the name, so saving overwrites the same key.
 */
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

public class NewPassword extends Activity
{
	private EditText passwordnameTxt, passwordbodyTxt;
	private SharedPreferences savedPasswords;

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.newpassword );

		// get saved passwords
		savedPasswords = getSharedPreferences( "passwords", MODE_PRIVATE );

		// get GUI widgets
		passwordnameTxt = (EditText) findViewById( R.id.passwordtitle );
		passwordbodyTxt = (EditText) findViewById( R.id.passwordview );
		
		// create password button
		Button createBtn = (Button) findViewById( R.id.btnok );
		createBtn.setOnClickListener( createBtnclick );

		// Needs the widgets and savedPasswords set above. The launching intent must carry a
		// "password" extra, or the lookup in checkEdit throws.
		checkEdit( );

	}// end method onCreate
	
	// create a password if OK button is clicked
	private OnClickListener createBtnclick = new OnClickListener()
	{
		public void onClick( View v )
		{
			// if EditText passwordname or passwordbody is empty
			if ( passwordnameTxt.getText( ).length( ) <= 0
					|| passwordbodyTxt.getText( ).length( ) <= 0 )
			{
				// display error dialog
				AlertDialog.Builder builder = new AlertDialog.Builder(
						NewPassword.this );
				builder.setTitle( R.string.passwordTitle );// set dialog header
				builder.setPositiveButton( R.string.ok, null );
				// Nothing is saved on this path; the dialog only dismisses.
				builder.setMessage( R.string.enterMessage );
				AlertDialog err = builder.create( );
				err.show( );
			}// end if
			else
			// password is legit
			{
				SharedPreferences.Editor passwordEditor = savedPasswords.edit( );
				// A name that already exists is overwritten, so entries are unique by name.
				passwordEditor.putString( passwordnameTxt.getText( ).toString( ),
						passwordbodyTxt.getText( ).toString( ) );
				try
				{
					passwordEditor.apply( );
				}
				catch ( NoSuchMethodError e )
				{
				} 
				finally
				{
					// Runs whether or not apply exists; the NoSuchMethodError that older platforms
					// throw for apply is swallowed above.
					passwordEditor.commit( );
				}// end try block

				passwordnameTxt.setText( "" );
				passwordbodyTxt.setText( "" );
				InputMethodManager imm = (InputMethodManager) getSystemService(
						INPUT_METHOD_SERVICE );
				imm.hideSoftInputFromWindow( passwordnameTxt.getWindowToken( ), 0 );
				// return to Passwords
				NewPassword.this.finish( );
			}
		}
	};
	
	private void checkEdit()
	{
		if(getIntent().getExtras().getString("password").equals("edit"))
		{
			passwordnameTxt.setText(getIntent().getExtras().getString("editpassword"));
			// The body is looked up under the passed name; if that key is missing, null is passed.
			passwordbodyTxt.setText(savedPasswords.getString(getIntent().getExtras().getString("editpassword"), null));
			
			passwordnameTxt.setEnabled( false );
		}// end if
	}
}// end class NewPassword
