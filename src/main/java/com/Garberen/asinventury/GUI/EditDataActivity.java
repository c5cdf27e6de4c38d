/*
 * Lets the user edit the contact details of the current partner, whose id comes from the stocking
 * data in Global. onCreate fills the fields from the partners row. Where a pending row exists in
 * updated_partners (not canceled and not yet synchronized), its values are laid over the stored
 * ones, and the shown values are remembered in the transient string fields. On save, the fields
 * are compared with those remembered values, and an unchanged form only shows an error toast.
 * Otherwise, in one transaction, earlier pending rows are marked canceled and a new row holding
 * only the changed values is written through insertRowTable. A successful save closes the screen
 * and opens CheckDataActivity.
 */
package com.Garberen.asinventury.GUI;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.Garberen.asinventury.DataLayer.SQLiteDb;
import com.Garberen.asinventury.DataLayer.TextErrorLogger;
import com.Garberen.asinventury.Global;
import com.Garberen.asinventury.R;
import com.Garberen.asinventury.WebService.Partner;

import java.io.Serializable;

public class EditDataActivity extends Activity implements Serializable{
 
	private static final long serialVersionUID = 1L;
	transient SQLiteDb db;
	/**
	 * Baseline of what onCreate displayed, used by checkDbDataVsEditData to detect edits; they
	 * stay null when no partners row is found, and a null is compared as an empty string.
	 */
	transient String icoS, firmS, streetS, cityS, pscS, contactS, telephoneS, emailS, noteS;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_data);
		
		try{
			this.db = SQLiteDb.getInstance(this);
			EditText ico = (EditText) findViewById(R.id.editTextICO);
			try{
				// Only the first matching pending row is read; the partner id is concatenated
				// straight into both queries.
				Cursor updatedPartner = this.db.rawQueryDB("SELECT * FROM updated_partners WHERE canceled = 0 AND synchronized = 0 AND id_partner = "
				+ Global.getStockingData(this, getApplication()).idPartner);
				Cursor cursor = this.db.rawQueryDB("SELECT * FROM partners WHERE id_partner = "
						+ Global.getStockingData(this, getApplication()).idPartner);
				
				EditText firm = (EditText) findViewById(R.id.editTextFirm);
				EditText street = (EditText) findViewById(R.id.editTextStreet);
				EditText city = (EditText) findViewById(R.id.editTextCity);
				EditText psc = (EditText) findViewById(R.id.editTextPSC);
				EditText contact = (EditText) findViewById(R.id.editTextContactPerson);
				EditText telephone = (EditText) findViewById(R.id.editTextTel);
				EditText email = (EditText) findViewById(R.id.editTextEmail);
				EditText note = (EditText) findViewById(R.id.editTextNotes);
				
				// With no partners row the fields stay empty and the baseline strings stay null.
				if((cursor != null) && (cursor.getCount() > 0))
					if(cursor.moveToFirst()){
						if((updatedPartner != null) && (updatedPartner.getCount() > 0)){
							updatedPartner.moveToFirst();
							// Column indexes are the same in both tables: 2 firm, 3 street, 4
							// city, 5 zip, 6 registration number, 7 contact person, 8 telephone, 9
							// email, 10 notes.
							loadPartnerInfoIntoEditText(ico,cursor.getString(6),updatedPartner.getString(6));
							loadPartnerInfoIntoEditText(firm,cursor.getString(2),updatedPartner.getString(2));
							loadPartnerInfoIntoEditText(street,cursor.getString(3),updatedPartner.getString(3));
							loadPartnerInfoIntoEditText(city,cursor.getString(4),updatedPartner.getString(4));
							loadPartnerInfoIntoEditText(psc,cursor.getString(5),updatedPartner.getString(5));
							loadPartnerInfoIntoEditText(contact,cursor.getString(7),updatedPartner.getString(7));
							loadPartnerInfoIntoEditText(telephone,cursor.getString(8),updatedPartner.getString(8));
							loadPartnerInfoIntoEditText(email,cursor.getString(9),updatedPartner.getString(9));
							loadPartnerInfoIntoEditText(note,cursor.getString(10),updatedPartner.getString(10));
							
							// The baseline is read back from the fields after merging, so it holds
							// the pending values where they were shown.
							icoS = ico.getText().toString();
							firmS = firm.getText().toString();
							streetS = street.getText().toString();
							cityS = city.getText().toString();
							pscS = psc.getText().toString();
							contactS = contact.getText().toString();
							telephoneS = telephone.getText().toString();
							emailS = email.getText().toString();
							noteS = note.getText().toString();
						} else{
							icoS = cursor.getString(6);
							firmS = cursor.getString(2);
							streetS = cursor.getString(3);
							cityS = cursor.getString(4);
							pscS = cursor.getString(5);
							contactS = cursor.getString(7);
							telephoneS = cursor.getString(8);
							emailS = cursor.getString(9);
							// Preset to null so the note stays null if reading column 10 throws.
							noteS = null; 
							try{
								noteS = cursor.getString(10);
							}catch (Exception e) {/*nie su potrebne zaznamy o null*/}
							
							ico.setText(icoS);
							firm.setText(firmS);
							street.setText(streetS);
							city.setText(cityS);
							psc.setText(pscS);
							contact.setText(contactS);
							telephone.setText(telephoneS);
							email.setText(emailS);
							note.setText(noteS);
						}
					}
				updatedPartner.close();
				cursor.close();
			} finally{
				// Runs even if reading the cursors throws, so the database is closed on every path
				// out of this block.
				this.db.close();
			}
		    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		    ico.requestFocus();
		} catch(Exception e){
			TextErrorLogger.appendLog(e,this);
			Intent startMain = new Intent(this, LogInActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(startMain);
		}
	}
	
	/**
	 * A new value wins only if it is non-null, non-empty and does not contain the text "null", and
	 * it is then shown in dark green; otherwise a non-null old value is shown in the default
	 * colour. For example, new "null" with old "Main St" shows "Main St". If both fail, the field
	 * is left untouched.
	 */
	private void loadPartnerInfoIntoEditText(EditText editText, String stringOld, String stringNew){
		if((stringNew != null) && (!stringNew.contains("null")) && (!stringNew.equals(""))){
			editText.setTextColor(getResources().getColor(R.color.greendark));
			editText.setText(stringNew);
		}else if(stringOld != null)
			editText.setText(stringOld);
	}
	
	/**
	 * Builds a Partner from the current field texts, so every value is non-null and missing text
	 * is an empty string.
	 */
	public void onClickButSaveData(View v) {
		Partner partner = new Partner();
		partner.id = Global.getStockingData(this, getApplication()).idPartner;
		partner.regNum = ((EditText) findViewById(R.id.editTextICO)).getText().toString();
		partner.firm = ((EditText) findViewById(R.id.editTextFirm)).getText().toString();
		partner.street = ((EditText) findViewById(R.id.editTextStreet)).getText().toString();
		partner.city = ((EditText) findViewById(R.id.editTextCity)).getText().toString();
		partner.zip = ((EditText) findViewById(R.id.editTextPSC)).getText().toString();
		partner.contactPerson = ((EditText) findViewById(R.id.editTextContactPerson)).getText().toString();
		partner.telephone = ((EditText) findViewById(R.id.editTextTel)).getText().toString();
		partner.email = ((EditText) findViewById(R.id.editTextEmail)).getText().toString();
		partner.notes = ((EditText) findViewById(R.id.editTextNotes)).getText().toString();
		
		// True means nothing differs from what was loaded, so no row is written.
		if(checkDbDataVsEditData(partner))
			Toast.makeText(this, R.string.partner_edit_error, Toast.LENGTH_SHORT).show();
		else{
			boolean success = false;
			Cursor cursor = null;
			try {
				this.db = SQLiteDb.getInstance(this);
				cursor = this.db.rawQueryDB("SELECT * FROM partners WHERE id_partner = "
						+ Global.getStockingData(this, getApplication()).idPartner);
				cursor.moveToFirst();
				this.db.beginTransaction();
				// Cancels earlier pending edits so only the row inserted next remains active for
				// this partner.
				this.db.execSQL("UPDATE updated_partners SET canceled = 1 WHERE id_partner = "+partner.id);
				// Each value is passed as null when it equals the partners column, so only changed
				// fields are stored. For example, an unchanged firm with a new city gives null for
				// firm and the new city text.
				this.db.insertRowTable(partner.id, 
									   partner.firm.equals(cursor.getString(2))? null:partner.firm, 
									   partner.street.equals(cursor.getString(3))? null:partner.street, 
									   partner.city.equals(cursor.getString(4))? null:partner.city, 
									   partner.zip.equals(cursor.getString(5))? null:partner.zip, 
									   partner.regNum.equals(cursor.getString(6))? null:partner.regNum, 
									   partner.contactPerson.equals(cursor.getString(7))? null:partner.contactPerson, 
									   partner.telephone.equals(cursor.getString(8))? null:partner.telephone, 
									   partner.email.equals(cursor.getString(9))? null:partner.email, 
									   partner.notes.equals(cursor.getString(10))? null:partner.notes, 
									   0, 0);
				// Reached only after the cancel and insert both returned without throwing.
				this.db.setTransactionSuccesfull();
				
				Toast.makeText(this, R.string.partner_modified, Toast.LENGTH_SHORT).show();
				success = true;
			} catch(Exception e)   {  
				TextErrorLogger.appendLog(e,this);
				e.printStackTrace();
			}finally{
				// This block runs on both success and failure. It ends the transaction, closes the
				// cursor, discards editing data when an id is set (-1 means none), and sets the
				// next-clicked flag.
				this.db.endTransaction();
				if (cursor != null) cursor.close();
				if(Global.getIdEditingData(this, getApplication()) != -1)
					Global.getDataSource(this).DiscardPartnerData(Global.getIdEditingData(this, getApplication()), this);
				Global.setCheckActivityNextClicked(true, this, getApplication());
			}
			// On failure the screen stays open with an error toast; on success it finishes and
			// CheckDataActivity is brought to the top.
			if(success){
				this.finish();
				Intent startMain = new Intent(this, CheckDataActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        	startActivity(startMain);
			} else
				Toast.makeText(this, R.string.partner_edit_error, Toast.LENGTH_SHORT).show();
		}
	    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	/**
	 * Returns true only when all nine fields equal their baseline. A null baseline counts as "",
	 * so a field left empty against a null email still counts as unchanged.
	 */
	private boolean checkDbDataVsEditData(Partner partner){
		if((partner.regNum.equals(this.icoS == null ? "":this.icoS)) &&
		   (partner.firm.equals(this.firmS == null ? "":this.firmS)) &&
		   (partner.street.equals(this.streetS == null ? "":this.streetS)) &&
		   (partner.city.equals(this.cityS == null ? "":this.cityS)) &&
		   (partner.zip.equals(this.pscS == null ? "":this.pscS)) &&
		   (partner.contactPerson.equals(this.contactS == null ? "":this.contactS)) &&
		   (partner.telephone.equals(this.telephoneS == null ? "":this.telephoneS)) &&
		   (partner.email.equals(this.emailS == null ? "":this.emailS)) &&
		   (partner.notes.equals(this.noteS == null ? "":this.noteS)))
			return true;
		return false;
	}	
	
	/**
	 * Leaves without writing anything.
	 */
	public void onClickCancelBut(View v) {
		finish();
	}
	
}
