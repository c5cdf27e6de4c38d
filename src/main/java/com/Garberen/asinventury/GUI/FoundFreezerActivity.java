/*
 * Shows the found freezer boxes held in Global one at a time, using an index that the next and
 * previous buttons move. The buttons are enabled or disabled at the first and last entries, and
 * setData copies the entry at the index into the text views. Voting stores the current index in
 * Global and opens AddFreezerBoxActivity.
 */
package com.Garberen.asinventury.GUI;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Garberen.asinventury.AppLayer.FoundFreezer;
import com.Garberen.asinventury.DataLayer.TextErrorLogger;
import com.Garberen.asinventury.Global;
import com.Garberen.asinventury.R;

import java.io.Serializable;

public class FoundFreezerActivity extends Activity implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * Index into the found box list; starts at the first entry.
	 */
	transient int position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_found_freezer);
		
		try{
			Button prev = (Button)findViewById(R.id.prev);
			Button next = (Button)findViewById(R.id.next);
			// At the start there is no earlier entry, and with a single box there is no later one
			// either.
			prev.setEnabled(false);
			if(Global.getFoundFreezerBoxes(this, getApplication()).size() == 1)
				next.setEnabled(false);
			setData();
		} catch(Exception e){
			TextErrorLogger.appendLog(e,this);
			Intent startMain = new Intent(this, LogInActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(startMain);
		}
	}
	
	private void setData(){
		TextView invNum = (TextView)findViewById(R.id.textView2);
		TextView sapNum = (TextView)findViewById(R.id.textView4);
		TextView plateNum = (TextView)findViewById(R.id.textView6);
		TextView label = (TextView)findViewById(R.id.textView8);
		TextView type = (TextView)findViewById(R.id.textView10);
		TextView note = (TextView)findViewById(R.id.textView12);
		
		// Reads the entry at position, so position must stay within the list bounds.
		FoundFreezer ff = Global.getFoundFreezerBoxes(this, getApplication()).get(position);
		invNum.setText(ff.inventoryNumber);
		sapNum.setText(ff.sAPNumber);
		plateNum.setText(ff.plateNumber);
		label.setText(ff.labelName);
		type.setText(ff.typeName);
		note.setText(ff.note);
	}
	
	public void nextBut(View v){
		Button prev = (Button)findViewById(R.id.prev);
		// A step onto the last entry disables next; for example, with size 3 and position 1 it
		// moves to 2.
		if((Global.getFoundFreezerBoxes(this, getApplication()).size()) == (position+2)){
			Button next = (Button)findViewById(R.id.next);
			next.setEnabled(false);
			prev.setEnabled(true);
			position++;
			setData();
		} else if(Global.getFoundFreezerBoxes(this, getApplication()).size() > position){
			prev.setEnabled(true);
			position++;
			setData();
		}
	}
	
	public void prevBut(View v){
		Button next = (Button)findViewById(R.id.next);
		// Stepping back onto index 0 disables prev; every step back re-enables next.
		if((position-1) == 0){
			Button prev = (Button)findViewById(R.id.prev);
			next.setEnabled(true);
			prev.setEnabled(false);
			position--;
			setData();
		}else{
			next.setEnabled(true);
			position--;
			setData();
		}
	}
	
	public void backBut(View v){
		finish();
	}
	
	public void voteBut(View v){
		// Records which box is currently shown so the next screen can use it.
		Global.setVotedFreezerBox(position, this, getApplication());
		Intent intent = new Intent(this, AddFreezerBoxActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
}
