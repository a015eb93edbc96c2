package com.JC.Notepad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.util.Arrays;

/**
 * Lists saved passwords. Entries appear only while no PIN is stored or while viewPin equals the
 * stored PIN.
 */
public class Passwords extends Activity
{
	private SharedPreferences savedPasswords;
	private SharedPreferences pinLock;
	private TableLayout passwordsTableLayout;
	private String pinString;
	private String enterPin;
	private String viewPin;
	
	/**
	 * Menu item ids, matched in onOptionsItemSelected.
	 */
	private final int LOCK = 1;
	private final int UNLOCK = 2;
	private final int REMOVE = 3;
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.passwords );
		
		// get saved passwords and the PIN
		savedPasswords = getSharedPreferences( "passwords", MODE_PRIVATE );
		pinLock = getSharedPreferences( "PIN", MODE_PRIVATE );
		
		// get reference to the layout
		passwordsTableLayout = (TableLayout) findViewById(R.id.queryTableLayout);

		// create Button to initiate adding new Passwords
		Button newpassword = (Button) findViewById(R.id.btnnew);
		newpassword.setOnClickListener( newclick );
		
		Button lock = (Button) findViewById( R.id.btnlock );
		lock.setOnClickListener( lockclick );
		
		Button unlock = (Button) findViewById( R.id.btnunlock );
		unlock.setOnClickListener( unlockclick );
		
	
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		
		// loadPIN runs before the reload, because loadPasswords branches on pinString.
		loadPIN();
		reloadPasswords();
	}
	
	private void loadPIN()
	{
			// "NOPIN" marks that no PIN has been stored.
			pinString = pinLock.getString( "PIN", "NOPIN" );
	}
	
	
	private void loadPasswords(String newPassword)
	{
		// If neither branch matches, the list stays empty: a PIN is set and viewPin is null or
		// differs. viewPin lives only in memory, so a new instance starts hidden.
		if(pinString.equals( "NOPIN" ))
		{		// get all the saved passwords and place in an array
			String[] passwordsStr = savedPasswords.getAll().keySet().toArray(
					new String[] {} );
			Arrays.sort(passwordsStr, String.CASE_INSENSITIVE_ORDER);

			if ( newPassword != null )
			{// add only the new Note
				// Only reloadPasswords calls this, always with null.
				makePasswordGUI( newPassword, Arrays.binarySearch(passwordsStr, newPassword) );
			}//end if
			else
			{// add passwords for saved passwords
				for( int note = 0; note < passwordsStr.length; note++ )
				{
					// create new Button, configure and place it in the layout
					makePasswordGUI( passwordsStr[ note ], note );// end for
				}
			}
		}//end if
		
		else if(pinString.equals( viewPin ))
		{	// get all the saved passwords and place in an array
			String[] passwordsStr = savedPasswords.getAll().keySet().toArray(
					new String[] {} );
			Arrays.sort(passwordsStr, String.CASE_INSENSITIVE_ORDER);

			if ( newPassword != null )
			{// add only the new Note
				makePasswordGUI( newPassword, Arrays.binarySearch(passwordsStr, newPassword) );
			}// end if
			else
			{// add passwords for saved passwords
				for( int note = 0; note < passwordsStr.length; note++ )
				{
					// create new Button, configure and place it in the layout
					makePasswordGUI( passwordsStr[ note ], note );// end for
				}
			}
		}// end if
				
	}// end method loadPasswords
	
	private void makePasswordGUI( String passwordtitle, int index )
			
	{
		LayoutInflater inflater = (LayoutInflater) getSystemService(
				Context.LAYOUT_INFLATER_SERVICE );
		
		View newnoteView = inflater.inflate( R.layout.noteview, null );

		// read button
		Button readBtn = (Button) newnoteView.findViewById( R.id.readBtn );
		readBtn.setText( passwordtitle );
		readBtn.setOnClickListener( readBtnclick );

		// del button
		Button delBtn = (Button) newnoteView.findViewById( R.id.delBtn );
		delBtn.setOnClickListener( delBtnclick );

		passwordsTableLayout.addView( newnoteView, index );
	
	}//end method makePasswordGUI
	
	private OnClickListener lockclick = new OnClickListener(  )
	{
		public void onClick( View v )
		{
			// Without a PIN, Lock asks for one. With a PIN, it clears viewPin and hides the list.
			if(pinString.equals( "NOPIN" ))
			{
				AlertDialog.Builder alert = new AlertDialog.Builder( Passwords.this );
				 
				alert.setTitle("Lock");
				alert.setMessage("Enter a PIN at least 3 digit");
				
				// Set an EditText view to get user input 
				final EditText pinInput = new EditText(Passwords.this);
				pinInput.setInputType( InputType.TYPE_CLASS_NUMBER );
				alert.setView(pinInput);
				
				alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) 
				{
					enterPin = pinInput.getText().toString();
					// Only empty input is rejected; any non-empty digit string becomes the PIN.
					if(!enterPin.equals(""))
					{
						SharedPreferences.Editor pinEditor = 
								pinLock.edit();
						pinEditor.putString( "PIN", enterPin );
						
						try
						{
							pinEditor.apply();
						}catch( NoSuchMethodError e ){
						}
						finally
						{
							pinEditor.commit();
						}//end try/catch
						
						// Setting pinString here avoids rereading preferences. viewPin is still
						// null, so the reload shows an empty list until Unlock.
						pinString = enterPin;
						reloadPasswords();	
					}//end if
				  }
				});
				alert.show();
				
			}//end if
			else
			{// a PIN is set: hide the entries again
				viewPin = null;
				reloadPasswords();
			}//end else
			
		}//end onClick
	};//end method lockclick	
	
	private OnClickListener unlockclick = new OnClickListener()		
	{
		public void onClick( View v )
		{
			AlertDialog.Builder alert = new AlertDialog.Builder( Passwords.this );
			 
			alert.setTitle("View");
			alert.setMessage("Enter PIN to view entries");
			
			// Set an EditText view to get user input 
			final EditText pinInput = new EditText(Passwords.this);
			pinInput.setInputType( InputType.TYPE_CLASS_NUMBER );
			alert.setView(pinInput);
			
			alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) 
			{
				// On a mismatch the list is not reloaded and stays as it is.
				viewPin = pinInput.getText().toString();
				
				if(viewPin.equals(pinString))
				reloadPasswords();	
			  }
			});
			alert.show();

		}//end onClick
	};//end method unlockclick
		
	// to create Password
	private OnClickListener newclick = new OnClickListener()
	{
		@Override
		public void onClick( View v )
		{
			Intent i = new Intent( Passwords.this, NewPassword.class );
			i.putExtra( "password", "new" );
			startActivity( i );

		}
	};
	
	// Read saved password
	private OnClickListener readBtnclick = new OnClickListener()
	{
		@Override
		public void onClick( View v )
		{
			Button clickedLine = (Button) ( (TableRow) v.getParent() ).findViewById( R.id.readBtn );
			String password = clickedLine.getText().toString();
			
			Intent i = new Intent( Passwords.this, ViewPassword.class )
			.putExtra( "password", password );
			
			startActivity( i );
			
		}//end onclick
	};//end OnclickListener readBtnclick
	
	// Delete button
	private OnClickListener delBtnclick = new OnClickListener()
	{
		// display AlertDialog to confirm deletion
		@Override
		public void onClick( final View v )
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(
					Passwords.this );
			builder.setTitle( R.string.dialogHeader );// set dialog header
			builder.setPositiveButton( R.string.ok,
					new DialogInterface.OnClickListener()
					{
						public void onClick( DialogInterface dialog, int which )
						{
							// remove selected password from preferences
							SharedPreferences.Editor delPassword = savedPasswords.edit( );
							// The key is the text of the read button in the same row as the delete
							// button.
							Button clickedLine = (Button) ( (TableRow) v.getParent() ).findViewById( R.id.readBtn );
							String labelKey = clickedLine.getText().toString();
							delPassword.remove( labelKey );
							try
							{
								// NoSuchMethodError from apply() is ignored. The finally block
								// runs commit() in every case.
								delPassword.apply( );
							}
							catch ( NoSuchMethodError e )
							{
							}
							finally
							{
								delPassword.commit( );
							}// end try block
							reloadPasswords( );
						}// end onClick
					} );// end OnClickListener

			builder.setNegativeButton( R.string.no, null );
			builder.setMessage( R.string.dialogMsg );
			AlertDialog userConfirm = builder.create( );
			userConfirm.show( );

		}// end onClick
	};// end OnclickListener delBtnclick
	
	/**
	 * The layout is cleared first; otherwise loadPasswords would append duplicate rows.
	 */
	private void reloadPasswords()
	{
		passwordsTableLayout.removeAllViews();
		loadPasswords(null);
	}
	
	public boolean onCreateOptionsMenu( android.view.Menu menu )
	{
		super.onCreateOptionsMenu(menu);
		menu.add(0, LOCK, 0, R.string.lock);
		menu.add(0, UNLOCK, 0, R.string.unlock);
		return true;
	}//end onCreateOptionMenu
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// Passing null works because both click handlers ignore their View argument.
		if ( item.getItemId( ) == LOCK ) lockclick.onClick( null );
		if ( item.getItemId( ) == UNLOCK ) unlockclick.onClick( null );
	    return super.onOptionsItemSelected(item);
	}//end override onOptionsItemSelected
	
}//end class Passwords
