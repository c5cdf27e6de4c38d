/*
 * Screen where the user picks either a partner (radioButton1) or a subwarehouse (radioButton2)
 * before stocktaking starts. Filter text is run as a SQLite query through SQLiteDb, and the result
 * labels fill spinner1 with a prompt at position 0. IDS holds the matching ids one slot lower, so
 * spinner position p maps to IDS[p-1]. onItemSelected records the position and sets NEXT, and
 * nextBut checks NEXT before it stores the chosen id in the stocktaking data held by Global.
 * nextBut then opens CheckDataActivity for a partner or FreezerBoxesActivity for a subwarehouse,
 * and switching radio buttons resets the spinner, NEXT and the stocktaking data.
 */
package com.Garberen.asinventury.GUI;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.Garberen.asinventury.DataLayer.DataSource;
import com.Garberen.asinventury.DataLayer.SQLiteDb;
import com.Garberen.asinventury.DataLayer.SqlQueryGenerator;
import com.Garberen.asinventury.DataLayer.TextErrorLogger;
import com.Garberen.asinventury.Global;
import com.Garberen.asinventury.R;
import com.Garberen.asinventury.WebService.StocktakingDataCollection;

import java.io.Serializable;
import java.text.Normalizer;

public class AddDataActivity extends Activity implements AdapterView.OnItemSelectedListener, Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Spinner position last reported by onItemSelected; 0 is the prompt row.
	 */
	private transient int SELECTEDPOSITIONSPINNER;
	transient Context ctx;
	/**
	 * Row limit appended to every filter query as LIMIT 500.
	 */
	private static transient String MAXPARTNERFILTERED = "500";
	/**
	 * Ids of the rows behind spinner entries 1..n. A filter that finds rows replaces it; a filter
	 * that finds none leaves it as it is and clears NEXT instead.
	 */
	private transient int[] IDS;
	/**
	 * True only while a real row (position above 0) is selected; when it is false, nextBut shows a
	 * toast instead of going on.
	 */
	private transient boolean NEXT;
	/**
	 * Ids of partners whose stocktaking data is not cancelled, loaded once in onCreate;
	 * editTextInSpinner uses them to mark labels.
	 */
	transient Integer[] partnersInStocktakingData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_data);
		// Any failure during setup is logged, and the user is sent to LogInActivity with
		// FLAG_ACTIVITY_CLEAR_TOP, which clears the activities above it.
		try
		{          
			String[] def = {getString(R.string.use_filter)};
            partnersInStocktakingData = Global.getDataSource(ctx).getPartnersIdWhereStocktakingdataNotCanceled(this); 
			setSpinner(def);
			NEXT=false;
			Global.setCheckActivityNextClicked(false, this,getApplication());
			// Starts from empty stocktaking data and a new freezer box list, so nothing from an
			// earlier pass carries over.
			newStockingData();
			Global.setNewFreezerBoxesList(this,getApplication());
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        ctx = this;
		} catch (Exception e) {
			e.printStackTrace();
			TextErrorLogger.appendLog(e, this);
			Intent intent = new Intent(this, LogInActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} 
	}
	
	/**
	 * Switches to partner mode: it shows the CF field, clears the name filter, resets the spinner
	 * to the prompt and discards any chosen partner.
	 */
	public void radioBut1Click(View v){
		final RadioButton rb1 = (RadioButton) findViewById(R.id.radioButton1);
		if(rb1.isChecked())
		{	
			final RadioButton rb2 = (RadioButton) findViewById(R.id.radioButton2);
			final TextView tvCF = (TextView) findViewById(R.id.textViewCF);
			final TextView tvFirm = (TextView) findViewById(R.id.textViewFirm);
			final EditText etCF = (EditText) findViewById(R.id.editTextCF);
			final EditText etFirm = (EditText) findViewById(R.id.editTextFirm);
			tvCF.setVisibility(View.VISIBLE);
			tvFirm.setText(getString(R.string.firma));
			etCF.setVisibility(View.VISIBLE);
			etFirm.setText("");
			rb2.setChecked(false);
			rb1.setChecked(true);
			etCF.setEnabled(true);
			NEXT=false;
			String[] def = {getString(R.string.use_filter)};
			setSpinner(def);
			newStockingData();
		}

	}
	
	/**
	 * Switches to subwarehouse mode: it hides CF, clears the name field and calls filterFirm with
	 * that empty text, which lists all subwarehouses up to the limit.
	 */
	public void radioBut2Click(View v){
		final RadioButton rb2 = (RadioButton) findViewById(R.id.radioButton2);
		
		if (rb2.isChecked())
		{
			final RadioButton rb1 = (RadioButton) findViewById(R.id.radioButton1);
			final EditText etCF = (EditText) findViewById(R.id.editTextCF);
			final EditText etFirm = (EditText) findViewById(R.id.editTextFirm);
			final TextView tvCF = (TextView) findViewById(R.id.textViewCF);
			final TextView tvFirm = (TextView) findViewById(R.id.textViewFirm);
			tvCF.setVisibility(View.INVISIBLE);
			tvFirm.setText(getString(R.string.podsklad));
			etCF.setVisibility(View.INVISIBLE);
			etFirm.setText("");
			
			rb2.setChecked(true);
			rb1.setChecked(false);
			etCF.setEnabled(false);
			NEXT=false;
			filterFirm(etFirm.getText().toString());
			newStockingData();

		}
		
		
	}
	
	/**
	 * idPartner -1 marks that no partner has been chosen yet; nextBut compares the selected id
	 * against it.
	 */
	private void newStockingData() {
		Global.setStockingData(new StocktakingDataCollection(), this, getApplication());
		Global.getStockingData(this, getApplication()).idPartner=-1;
	}
	
	public void cancelBut(View v){
		AddDataActivity.this.finish();
	}
	
	public void nextBut(View v)
	{
            
		try {
			if (NEXT)
			{
                            // An id different from the stored one is a new choice, so the freezer
                            // box list is replaced; right after newStockingData the stored id is
                            // -1, so the first Next replaces the list unless the selected id is
                            // itself -1.
                            if (Global.getStockingData(this,getApplication()).idPartner!=IDS[SELECTEDPOSITIONSPINNER-1])
                            {
                               Global.setNewFreezerBoxesList(this,getApplication());
                            }
                            
                            final RadioButton rb1 = (RadioButton) findViewById(R.id.radioButton1);
                            if (rb1.isChecked())
			    {
                                // When isPartnerHasNotStornedData reports data for this partner,
                                // the user must confirm: Yes calls DiscardPartnerDataId for that
                                // partner before storing the id and opening CheckDataActivity, and
                                // No leaves the screen as it is.
                                if (Global.getDataSource(ctx).isPartnerHasNotStornedData(IDS[SELECTEDPOSITIONSPINNER-1],this))
                                    {
			            DialogInterface.OnClickListener dialogClickListener = new  DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which){
                                                case DialogInterface.BUTTON_POSITIVE:

                                                    // The listener runs when a dialog button is pressed,
                                                    // so it reads SELECTEDPOSITIONSPINNER at that
                                                    // moment, not at the moment the dialog was shown.
                                                    Global.getDataSource(ctx).DiscardPartnerDataId(IDS[SELECTEDPOSITIONSPINNER-1],ctx);                                                 
                                                    Intent intent = new Intent(ctx, CheckDataActivity.class);
                                                    Global.getStockingData(ctx,getApplication()).idPartner = IDS[SELECTEDPOSITIONSPINNER-1];
                                                    startActivity(intent);
                                                    break;

                                                case DialogInterface.BUTTON_NEGATIVE:

                                                    break;
                                                }
                                            }
                                        };

                                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                        builder.setMessage(R.string.same_partner_data).setPositiveButton(R.string.yes, dialogClickListener)
                                                            .setNegativeButton(R.string.no, dialogClickListener).show();
				}
				else{
                                    // Otherwise, when the partner already has data
                                    // (sameParnerDataSended), Yes continues without discarding
                                    // anything.
                                    if (sameParnerDataSended(IDS[SELECTEDPOSITIONSPINNER-1]))
                                    {
					DialogInterface.OnClickListener dialogClickListener = new  DialogInterface.OnClickListener() {
					    @Override
					    public void onClick(DialogInterface dialog, int which) {
						switch (which){
						case DialogInterface.BUTTON_POSITIVE:
						    Intent intent = new Intent(ctx, CheckDataActivity.class);
						    Global.getStockingData(ctx,getApplication()).idPartner = IDS[SELECTEDPOSITIONSPINNER-1];
						    startActivity(intent);
						    break;

						case DialogInterface.BUTTON_NEGATIVE:

						    break;
						}
					    }
					};
						
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage(R.string.same_partner_data_sended).setPositiveButton(R.string.yes, dialogClickListener)
					    .setNegativeButton(R.string.no, dialogClickListener).show();
                                    }
                                    else
                                    {		
                                        // A partner with no earlier data goes straight to
                                        // CheckDataActivity.
                                        Intent intent = new Intent(this, CheckDataActivity.class);
					Global.getStockingData(this,getApplication()).idPartner = IDS[SELECTEDPOSITIONSPINNER-1];
					startActivity(intent);
                                    }
                                }
                                
                            }
                            else
                            {
				// Subwarehouse path: it stores idSW, flags that Next was clicked, and saves the
				// stocktaking data before FreezerBoxesActivity opens.
				Intent intent = new Intent(this, FreezerBoxesActivity.class);
				Global.getStockingData(this,getApplication()).idSW = IDS[SELECTEDPOSITIONSPINNER-1];
				Global.setCheckActivityNextClicked(true, this,getApplication());
                                Global.getDataSource(ctx).saveStocktakingData(Global.getStockingData(this,getApplication()), this, getApplication());
				startActivity(intent);
                            }
			}
			else
			{
				Toast.makeText(this, R.string.selectPartnerOrSubwarehouse, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {  
			Toast.makeText(this, R.string.choose_partner_error, Toast.LENGTH_LONG).show();                                  
			TextErrorLogger.appendLog(e, this);
		}
	}
	
        /**
         * Delegates to isPartnerHaveData on the data source returned by Global.
         */
        private boolean sameParnerDataSended(int IDPartner)
        {
            DataSource ds = Global.getDataSource(ctx);
            return ds.isPartnerHaveData(IDPartner);
            
        } 
	/**
	 * Hides the keyboard, then picks the search. In partner mode with an empty name field, the CF
	 * field decides: a CF search, or the prompt if CF is empty too. Any name text, or subwarehouse
	 * mode, runs filterFirm.
	 */
	public void filter(View v)
	{
		final EditText etFirm = (EditText) findViewById(R.id.editTextFirm);
		final EditText etCF = (EditText) findViewById(R.id.editTextCF);
		final RadioButton rb2 = (RadioButton) findViewById(R.id.radioButton2);
		InputMethodManager img = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		img.hideSoftInputFromWindow(etFirm.getWindowToken(), 0);
		img.hideSoftInputFromWindow(etCF.getWindowToken(), 0);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		if (rb2.isChecked()==false && etFirm.getText().toString().equals(""))
		{
			if(!etCF.getText().toString().equals(""))
			{
				filterCF(SqlQueryGenerator.deleteSpacesAtEndOfString(etCF.getText().toString()));
			}
			else
			{
				String[] def = {getString(R.string.use_filter)};
				setSpinner(def);
			}
		}
		else
		{
			filterFirm(SqlQueryGenerator.deleteSpacesAtEndOfString(etFirm.getText().toString()));
		}
	}
	
	/**
	 * Fills the spinner with partners or subwarehouses that match firm, depending on radioButton1.
	 */
	public void filterFirm(String firm)
	{    
		String[] spinnerArray = null;
		Cursor cursor = null;
		String query = null;
		final RadioButton rb1 = (RadioButton) findViewById(R.id.radioButton1);
		
		SQLiteDb db = SQLiteDb.getInstance(this);
		   
		String query1 = null;
		String query3 = null;
                // Strip diacritics so the partner search ignores accents; subwarehouse names are stored with them
                if (rb1.isChecked())
                firm = Normalizer.normalize(firm, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");

		try
		{
			if (rb1.isChecked())
			{    
				// The query is generated with one placeholder per search word, so searchWords is
				// passed as its arguments.
				String[] searchWords = SqlQueryGenerator.convertSearchStringIntoArray(firm);
				
				query1 = SqlQueryGenerator.generateQueryForPartnerSearch("partners","*", SQLiteDb.columns_partners[13], searchWords.length);
				query1 = query1 + " LIMIT "+MAXPARTNERFILTERED;

                                query3 = SqlQueryGenerator.generateQueryForPartnerSearch("updated_partners","*", SQLiteDb.columns_updated_partners[11], searchWords.length);
                                query3 = query3 + " LIMIT "+MAXPARTNERFILTERED;
				
				cursor = db.rawQueryDB(query1, searchWords);
                                Cursor cursor1 = db.rawQueryDB(query3, searchWords);
				cursor1.close();
				if (cursor.getCount()>0)
				{    
					spinnerArray = new String[cursor.getCount()+1];	
					IDS = new int[cursor.getCount()];
					spinnerArray[0] = getString(R.string.select_partner);
					int i =1;
					if (cursor.moveToFirst())
					{     
						do
						{
							// The label is built from columns 2, 1, 4, 3, 8 and 9; null columns
							// render as "null", and the replace drops them with their comma, e.g.
							// "A, 12, null, B" becomes "A, 12, B".
							String spinnerString = ((cursor.getString(2) + ", "+ cursor.getString(1) + ", "+ cursor.getString(4) + ", "+ cursor.getString(3)+ ", "+ cursor.getString(8)+ ", "+cursor.getString(9)).replace(", null", ""));
							spinnerArray[i]=spinnerString;
							// IDS[i-1] pairs with spinnerArray[i], keeping the offset caused by
							// the prompt in slot 0.
							IDS[i-1]=cursor.getInt(0);
							i++;
						}while (cursor.moveToNext());
                                                setSpinner(spinnerArray);
					}	
					 
				}	
				else
				{
					String[] def = {getString(R.string.use_filter)};
					setSpinner(def);
					NEXT=false;
				}
			}
			
			else
			{  
				// An empty name lists all subwarehouses with their warehouse name, up to the
				// limit; otherwise the name is matched anywhere with LIKE %firm%.
				if (firm.equals(""))
				{   
					query = "SELECT " + SQLiteDb.columns_subwarehouses[0] + ", " +SQLiteDb.columns_subwarehouses[1]+", "+SQLiteDb.columns_warehouses[1]+" FROM subwarehouses INNER JOIN warehouse ON subwarehouses.id_warehouse = warehouse.id_warehouse LIMIT "+MAXPARTNERFILTERED+"";
					cursor = db.rawQueryDB(query);
				}
		    
				else
				{
					query = "SELECT " + SQLiteDb.columns_subwarehouses[0] + ", " +SQLiteDb.columns_subwarehouses[1]+", "+SQLiteDb.columns_warehouses[1]+" FROM subwarehouses INNER JOIN warehouse ON subwarehouses.id_warehouse = warehouse.id_warehouse WHERE "+SQLiteDb.columns_subwarehouses[1] + " LIKE ? LIMIT "+MAXPARTNERFILTERED+"";
					cursor = db.rawQueryDB(query, new String[] {"%"+firm+"%"});
				}
			    
				 
				if (cursor.getCount()>0)
				{    
					spinnerArray = new String[cursor.getCount()+1];	
					IDS = new int[cursor.getCount()];
					spinnerArray[0]=getString(R.string.select_subwarehouse);
					int i =1;
					if (cursor.moveToFirst())
					{     
						do
						{
							// The subwarehouse label is the id, the name and the warehouse name,
							// with null parts dropped as for partners.
							String spinnerString = ((cursor.getString(0) + ", "+ cursor.getString(1) + ", "+ cursor.getString(2)).replace(", null", ""));
							spinnerArray[i]=spinnerString;
							IDS[i-1]=cursor.getInt(0);
							i++;
						}while (cursor.moveToNext());
						setSpinner(spinnerArray);
					}	
				} 
				
				else
				{
					String[] def = {getString(R.string.use_filter)};
					setSpinner(def);
					NEXT=false;
				}
			}
            
		}
		finally
		{
			 // The cursor and the database are closed even when a query throws; filterFirm has no
			 // catch, so the exception still reaches the caller.
			 if (cursor != null) cursor.close();
			 db.close();	// Close the database
		}
	}
	
	/**
	 * Every refill goes through editTextInSpinner and registers this activity as the selection
	 * listener, so NEXT and SELECTEDPOSITIONSPINNER follow the new list.
	 */
	public void setSpinner(String[] spinnerArray)
	{
		final Spinner spin = (Spinner) findViewById(R.id.spinner1);
		spin.setOnItemSelectedListener(this);
                String[] str = editTextInSpinner(spinnerArray);
		ArrayAdapter<String> aa = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item, str);
		aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		//Set the ArrayAdapter to the spinner
		spin.setAdapter(aa);
	}
	
	private String[] editTextInSpinner(String[] spinnerArray)
        { // marks partners that already have stocktaking data
            try
            {
                // A one-element array is only the prompt, and subwarehouse rows are no partners, so
                // there is nothing to mark. If
                // partnersInStocktakingData is null, the exception is caught and the labels are
                // returned unchanged.
                if (spinnerArray.length > 1 && ((RadioButton) findViewById(R.id.radioButton1)).isChecked())
                {
                    // Compares each stored partner id against each listed id; a match prefixes the
                    // label at j+1, where the +1 skips the prompt. The array is changed in place
                    // and returned.
                    for (int i = 0; i < partnersInStocktakingData.length; i++) {
                        for (int j = 0; j < IDS.length; j++) {
                            if (partnersInStocktakingData[i]==IDS[j])
                            {
                                String temp = spinnerArray[j+1];
                                spinnerArray[j+1] = "HOTOVO  "+temp;
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return spinnerArray;
        }
	
	/**
	 * Looks up partners whose column 1 equals cf exactly; a null cursor or no rows both fall back
	 * to the prompt and clear NEXT.
	 */
	public void filterCF(String cf)
	{
		String[] spinnerArray = null;
		Cursor cursor = null;
		SQLiteDb db = SQLiteDb.getInstance(this);
		try
		{
			 String select = "SELECT * FROM partners WHERE "+SQLiteDb.columns_partners[1]+" = ? LIMIT "+MAXPARTNERFILTERED+"";
			 cursor = db.rawQueryDB(select, new String[] {cf});
			 boolean noFound = false;
			if (cursor != null)
			{
				if (cursor.getCount()>0)
				{   
					if (cursor.moveToFirst()){
						
						spinnerArray = new String[cursor.getCount()+1];	
						spinnerArray[0] = getString(R.string.select_partner);
                                		IDS = new int[cursor.getCount()];
						int i = 1;
						do
						{
							// Same label layout and null dropping as the partner branch of
							// filterFirm.
							String spinnerString = ((cursor.getString(2) + ", "+ cursor.getString(1) + ", "+ cursor.getString(4) + ", "+ cursor.getString(3) + ", "+ cursor.getString(8) + ", "+ cursor.getString(9)).replace(", null", ""));
							spinnerArray[i]=spinnerString;
							IDS[i-1]=cursor.getInt(0);
							i++;
						}while (cursor.moveToNext());
						setSpinner(spinnerArray);
					}  
				}			
				 else
				{
					 noFound=true;
				}
			}
			else
			{
				noFound=true;
			}
			if (noFound)
			{
				String[] def = {getString(R.string.use_filter)};
				setSpinner(def);
				NEXT=false;
			}
		}
		finally
		{
			if (cursor != null) cursor.close();
			db.close();	// Close the database
		}
	}
	

	/**
	 * arg2 is the spinner position; 0 is the prompt, so only positions above it enable Next.
	 */
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		SELECTEDPOSITIONSPINNER=arg2;
		if (arg2>0)
		{
			NEXT=true;
		}
		else
		{
			NEXT=false;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		// Nothing selected is treated like the prompt row, so nextBut cannot use a stale position.
		SELECTEDPOSITIONSPINNER=0;
		((TextView)arg0.getChildAt(0)).setTextColor(R.color.greenlight);
		((TextView)arg0.getChildAt(2)).setTextColor(R.color.greenlight);
		((TextView)arg0.getChildAt(4)).setTextColor(R.color.greenlight);
	}
	
	

}
