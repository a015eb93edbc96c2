/*
 * Shows the note layout and finishes at once, so a tapped reminder leaves no screen.
 */
package com.JC.Notepad;

import android.app.Activity;
import android.os.Bundle;

public class Reminder extends Activity
{
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.viewnote );
		
		this.finish();
	}//end onCreate

}//end class Reminder
