/*
 * Shows one saved note: its title arrives in the launching Intent's "note" extra and keys the body
 * in the private "notes" preferences, while the edit button hands that title to NewNote and closes
 * this screen.
 */
package com.JC.Notepad;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ViewNote extends Activity {

	private SharedPreferences savedNotes;
	private TextView notenameTxt;
	private TextView notebodyTxt;
	/**
	 * The "edit" mode plus the shown title let NewNote reopen the same entry; finish() keeps Back
	 * from returning here.
	 */
	private View.OnClickListener editClick = new View.OnClickListener() {
		public void onClick(View v) {
			 Intent i = new Intent(getApplicationContext(), NewNote.class);
			 i.putExtra("note", "edit");
			 i.putExtra("editnote", notenameTxt.getText().toString());
			 startActivity(i);
			 finish();
		 }
	  };
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewnote);
		
		 notenameTxt = (TextView) findViewById(R.id.notetitle);
		 notebodyTxt = (TextView) findViewById(R.id.noteview);
		 Button editBtn = (Button) findViewById(R.id.btnedit);
		 editBtn.setOnClickListener(editClick);
		 
		 // Runs after both text views are found, since it fills them.
		 loadViewNote();
		 
		 
	}
	private void loadViewNote() {
		Bundle extras = getIntent().getExtras();
		notenameTxt.setText(extras.getString("note"));
		savedNotes = getSharedPreferences("notes", MODE_PRIVATE);
		// A title with no stored body shows "ERROR".
		notebodyTxt.setText(savedNotes.getString(extras.getString("note"), "ERROR"));
	}

}
