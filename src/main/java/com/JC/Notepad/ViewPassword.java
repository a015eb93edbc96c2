/*
 * Shows one saved password entry: its name arrives in the launching Intent's "password" extra and
 * keys the stored value in the private "passwords" preferences, while the edit button passes that
 * name to NewPassword and closes this screen.
 */
package com.JC.Notepad;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ViewPassword extends Activity {
 
	private SharedPreferences savedPasswords;
	private TextView passwordnameTxt;
	private TextView passwordbodyTxt;
	/**
	 * Sends "edit" as the mode and the displayed name so NewPassword can load the same entry;
	 * finish() keeps Back from returning here.
	 */
	private View.OnClickListener editClick = new View.OnClickListener() {
		public void onClick(View v) {
			 Intent i = new Intent(getApplicationContext(), NewPassword.class);
			 i.putExtra("password", "edit");
			 i.putExtra("editpassword", passwordnameTxt.getText().toString());
			 startActivity(i);
			 finish();
		 }
	  };
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewpassword);
		
		 passwordnameTxt = (TextView) findViewById(R.id.passwordtitle);
		 passwordbodyTxt = (TextView) findViewById(R.id.passwordview);
		 Button editBtn = (Button) findViewById(R.id.btnedit);
		 editBtn.setOnClickListener(editClick);
		 
		 // Must follow the findViewById calls, because it writes into both text views.
		 loadViewpassword();
		 
		 
	}
	private void loadViewpassword() {
		Bundle extras = getIntent().getExtras();
		passwordnameTxt.setText(extras.getString("password"));
		savedPasswords = getSharedPreferences("passwords", MODE_PRIVATE);
		// An unknown name displays "ERROR" instead of a blank value.
		passwordbodyTxt.setText(savedPasswords.getString(extras.getString("password"), "ERROR"));
	}
 
}
