/*
 * Shows the reports that have a problem as a table and asks the user, row by row, whether each one
 * should be added or should overwrite existing data, then starts the upload. setTableRows builds
 * one clickable row per report and fills idData so that a row index leads back to the report's
 * idPDA. A row's dialog calls setOverwriteOnData, which sets the flags in the shared list from
 * Global and marks the row's two cells. nextBut sends that list through Synchronization only once
 * every row has an answer. cancelBut and nextBut both report progress through callHandler.
 */
package com.Garberen.asinventury.GUI;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.Garberen.asinventury.AppLayer.Synchronization;
import com.Garberen.asinventury.DataLayer.DataSource;
import com.Garberen.asinventury.DataLayer.TextErrorLogger;
import com.Garberen.asinventury.Global;
import com.Garberen.asinventury.R;

import java.io.Serializable;

public class UploadProblemActivity extends Activity implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Every state field is transient, so serializing the activity carries none of them; idData[k]
	 * holds the idPDA of table row k and must stay in step with the row ids.
	 */
	transient int[] idData;
	transient Context ctx;
	transient TableRow row;
	/**
	 * i is a field and also serves as the loop counter in setTableRows. The click handlers
	 * therefore recover the row from the view id rather than reading i, which holds the row count
	 * once the loop ends.
	 */
	transient int i;
	/**
	 * Grows with every message callHandler sends, so each message carries all earlier text as
	 * well.
	 */
	transient String progresText="";
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			setContentView(R.layout.activity_upload_problem);
			ctx = this;
			setTableRows();
			
		}catch(Exception e){
			// Any failure while building the screen is logged and the user is sent to
			// LogInActivity; CLEAR_TOP removes the activities stacked above an existing instance
			// of it.
			TextErrorLogger.appendLog(e, this);
			Intent intent = new Intent(this, LogInActivity.class)
	        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    startActivity(intent);
		}
	}

	/**
	 * Adds one row per report: the partner name, an empty add cell and an empty overwrite cell. If
	 * either list from Global is null, no row is built and idData stays null.
	 */
	private void setTableRows() {
		TableLayout table = (TableLayout) findViewById(R.id.ViewProblemData);

		DataSource ds = Global.getDataSource(ctx);
		if(Global.getData(this, getApplication()) != null && Global.getReportsWithProblem(this,getApplication()) != null){

			// Sized to the report list, so each row index has exactly one slot.
			idData = new int[Global.getReportsWithProblem(this,getApplication()).size()];

			

			for(i = 0; i< Global.getReportsWithProblem(this,getApplication()).size(); i++){

				row=new TableRow(this);
				LayoutParams lp = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT);
				row.setLayoutParams(lp);
				// Even rows use bluedark and odd rows black_overlay, which gives alternating
				// stripes.
				if(i % 2 == 0) row.setBackgroundColor(getResources().getColor(R.color.bluedark));
				else row.setBackgroundColor(getResources().getColor(R.color.black_overlay));
				idData[i]=Global.getReportsWithProblem(this,getApplication()).get(i).idPDA;

				
				TextView t1=new TextView(this);
				t1.setPadding(0, 5, 0, 5);
				t1.setTextSize(TypedValue.COMPLEX_UNIT_SP,25);
				// The report's idPDA is matched against idSDCInPDA in the data list to find the
				// partner; when nothing matches, -1 is passed to getPartnerName.
				t1.setText(ds.getPartnerName(getIdPartnerWhereDataId(
						Global.getReportsWithProblem(this,getApplication()).get(i).idPDA),this)+"  ");
				row.addView(t1);
				
				// view ids: i*10+100 is the "add" cell, i*10+101 the "overwrite" cell, i*10+102 the row
				TextView t2=new TextView(this);
				// Worked ids for row 2: add cell 120, overwrite cell 121, row 122.
				t2.setId((i*10+100));
				t2.setTextSize(TypedValue.COMPLEX_UNIT_SP,25);
				t2.setText("");
				row.addView(t2);

				TextView t3=new TextView(this);
				t3.setId((i*10+101));
				t3.setTextSize(TypedValue.COMPLEX_UNIT_SP,25);
				t3.setText("");
				row.addView(t3);

				row.setId(i*10 + 102);
				row.setClickable(true);
				table.addView(row,new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,1.0f));

				row.setOnClickListener(new OnClickListener() {

					public void onClick(final View v) {
						DialogInterface.OnClickListener dialogClickListener = 
								new DialogInterface.OnClickListener() {
							int id_report;
							int indexRow;
							TableRow tablerow;
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The negative button is labelled overwrite and sets overwrite to
								// true; the positive button is labelled add and sets it to false.
								switch (which){
								case DialogInterface.BUTTON_NEGATIVE:
									tablerow = (TableRow)v;
									// (id - 102) / 10 recovers the row index, e.g. row id 122
									// gives row 2.
									indexRow = (tablerow.getId() - 102) / 10;
									try{
										id_report = idData[indexRow];
										setOverwriteOnData(id_report, true,indexRow);

									}catch(Exception e){
										// Any exception from the lookup or the update is logged
										// and printed, and the row's cells keep their earlier
										// text.
										TextErrorLogger.appendLog(e, ctx);
										e.printStackTrace();
									}

									break;
								case DialogInterface.BUTTON_POSITIVE:
									tablerow = (TableRow)v;
									indexRow = (tablerow.getId() - 102) / 10;
									try{
										id_report = idData[indexRow];
										setOverwriteOnData(id_report, false,indexRow);

									}catch(Exception e){
										TextErrorLogger.appendLog(e, ctx);
										e.printStackTrace();
									}

									break;
								}
							}
						};

						AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
						builder.setMessage(R.string.vote_problem_data)
						.setPositiveButton(R.string.add, dialogClickListener)
						.setNegativeButton(R.string.overwrite, dialogClickListener).show();
					}
				});
			}
		}
	}

	/**
	 * Returns idPartner of the first data entry whose idSDCInPDA equals id, or -1 when the list is
	 * empty or nothing matches.
	 */
	private int getIdPartnerWhereDataId(int id) {
		int idPartner = -1;
		for(int i = 0;i< Global.getData(this, getApplication()).size();i++){
			if(id == Global.getData(this, getApplication()).get(i).idSDCInPDA){
				idPartner=Global.getData(this, getApplication()).get(i).idPartner;
				break;
			}
		}
		return idPartner;
	}
	
	/**
	 * Sets overwrite (no longer null) on every data entry whose idSDCInPDA matches, not just the
	 * first. It then writes yes/no into that row's two cells.
	 */
	private void setOverwriteOnData(int id_report, boolean b,int indexRow) {		
		for(int i = 0; i< Global.getData(this, getApplication()).size(); i++){
			if(Global.getData(this, getApplication()).
					get(i).idSDCInPDA == id_report){
				Global.getData(this, getApplication()).get(i).
				overwrite = b;
				Global.getData(this, getApplication()).get(i).isOverwriteNull = false;}
		}
		TextView over = (TextView)findViewById(indexRow*10 + 101);
		TextView add = (TextView)findViewById(indexRow*10 + 100);
		// With b false (add), the add cell shows yes and the overwrite cell shows no; with b true,
		// the other way round.
		if(b==false){
			over.setText(R.string.no);
			add.setText(R.string.yes);
		}
		else{
			add.setText(R.string.no);
			over.setText(R.string.yes);
		}
	}

	/**
	 * Click handler that takes a View: it posts the failure text on a new line and closes the
	 * screen without sending anything.
	 */
	public void cancelBut(View v){
		callHandler(ctx.getString(R.string.upload_problem_fail), true);
		finish();
	}

	public void nextBut(View v){
		// Without rows (no data or reports to show) there is nothing to decide or send.
		boolean next = idData != null;
		// Only the overwrite cell is checked because setOverwriteOnData always fills both cells
		// together; one empty cell blocks the upload and shows a toast instead.
		for(int i = 0; next && i< idData.length; i++){
			TextView over = (TextView)findViewById(i*10 + 101);
			if(over.getText().toString() == null|| over.getText().toString().equals(""))
				next = false;
		}
		if(next)
		{
			// The whole shared data list, with the flags set through the dialogs, goes to
			// OverwriteProblems before the success text is posted and SynchronizationActivity
			// starts.
			Synchronization sync = new Synchronization(this);
			sync.OverwriteProblems(Global.getData(this, getApplication()), getApplication());
			callHandler(ctx.getString(R.string.upload_complete), true);
			Intent intent = new Intent(this, SynchronizationActivity.class)
		    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    startActivity(intent);
		    finish();
		}
		else{
			Toast.makeText(this, R.string.vote_rewrite_adding, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Appends s to progresText, after a line separator when newline is true, and sends the whole
	 * text as msg.obj with what and arg1 set to 1. Sending at the front of the queue puts it ahead
	 * of messages already waiting. A null handler throws a NullPointerException, which is caught
	 * and logged.
	 */
	private void callHandler(String s, boolean newline) {
		Handler handle = Global.getHandler(this, getApplication());
		try{
			if(newline)
				progresText = progresText + System.getProperty("line.separator")+ s;
			else
				progresText = progresText + s;
			Message msg = handle.obtainMessage();
			msg.obj=progresText;
			msg.what = 1;
			msg.arg1 = 1;
			handle.sendMessageAtFrontOfQueue(msg);
		}catch(Exception e){
			TextErrorLogger.appendLog(e, this);
			e.printStackTrace();
		}
	}

}
