/*
 * Shows the partner linked to the stocktaking data held in Global as a check screen, from which
 * the user can go on to freezer boxes, open the edit screen or back out. onCreate reads the
 * partner row and, if one exists, a pending row from updated_partners that is neither canceled nor
 * synchronized; each label then prefers the pending value through loadPartnerInfoIntoLabel.
 * Leaving goes through onBackPress, whose outcome depends on the next-clicked flag and the
 * editing-record id stored in Global. onClickButOk sets that flag, and DataInformationActivity
 * sets the editing id before this screen starts.
 */
package com.Garberen.asinventury.GUI;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.Garberen.asinventury.DataLayer.SQLiteDb;
import com.Garberen.asinventury.DataLayer.TextErrorLogger;
import com.Garberen.asinventury.Global;
import com.Garberen.asinventury.R;
import com.Garberen.asinventury.WebService.StocktakingDataCollection;

import java.io.Serializable;

public class CheckDataActivity extends Activity implements Serializable {

    private static final long serialVersionUID = 1L;
    public transient StocktakingDataCollection stockingData;
    public transient int UserCodeSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_data);
        try {
            UserCodeSelected = 0;

            // The database handle is closed in the finally block whether or not the queries or the
            // label filling throw.
            SQLiteDb db = SQLiteDb.getInstance(this);
            try {
                int id_partner = Global.getStockingData(this, getApplication()).idPartner;
                // Only pending edits count: canceled or already synchronized rows are ignored, so
                // the labels then show the partners row alone.
                Cursor updatedPartnerCursor = db.rawQueryDB("SELECT * FROM updated_partners WHERE canceled = 0 AND synchronized = 0 AND id_partner = " + id_partner);
                Cursor partnerCursor = db.rawQueryDB("SELECT * FROM partners WHERE id_partner = " + id_partner);


                TextView textViewIco = (TextView) findViewById(R.id.textViewICO);
                TextView textViewFirm = (TextView) findViewById(R.id.textViewFirmCF);
                TextView textViewStreet = (TextView) findViewById(R.id.textViewStreet);
                TextView textViewCity = (TextView) findViewById(R.id.textViewCity);
                TextView textViewPSC = (TextView) findViewById(R.id.textViewPSC);
                TextView textViewContactPerson = (TextView) findViewById(R.id.textViewContactPerson);
                TextView textViewTelephone = (TextView) findViewById(R.id.textViewTelephone);
                TextView textViewEmail = (TextView) findViewById(R.id.textViewEmail);

                if (partnerCursor != null && partnerCursor.getCount() > 0) {
                    if (partnerCursor.moveToFirst()) {
                        // Both cursors are read with the same column indices, so updated_partners
                        // must keep the column order of partners: 1 code, 2 name, 3 street, 4
                        // city, 5 PSC, 6 ICO, 7 contact person, 8 telephone, 9 email.
                        if (updatedPartnerCursor != null && updatedPartnerCursor.getCount() > 0) {
                            updatedPartnerCursor.moveToFirst();
                            loadPartnerInfoIntoLabel(textViewIco,
                                    partnerCursor.getString(6), updatedPartnerCursor.getString(6));

                            // The code gets a trailing space and the text null is removed, so code
                            // A12 shows as Name (A12 ) and a missing code as Name ( ). The same
                            // code is appended to both the old and the new name.
                            String partnerCode = partnerCursor.getString(1) + " ";
                            partnerCode = partnerCode.replace("null", "");

                            loadPartnerInfoIntoLabel(textViewFirm,
                                    partnerCursor.getString(2) + " (" + partnerCode + ")",
                                    updatedPartnerCursor.getString(2) + " (" + partnerCode + ")"
                            );

                            loadPartnerInfoIntoLabel(textViewStreet, partnerCursor.getString(3), updatedPartnerCursor.getString(3));
                            loadPartnerInfoIntoLabel(textViewCity, partnerCursor.getString(4), updatedPartnerCursor.getString(4));
                            loadPartnerInfoIntoLabel(textViewPSC, partnerCursor.getString(5), updatedPartnerCursor.getString(5));
                            loadPartnerInfoIntoLabel(textViewContactPerson, partnerCursor.getString(7), updatedPartnerCursor.getString(7));
                            loadPartnerInfoIntoLabel(textViewTelephone, partnerCursor.getString(8), updatedPartnerCursor.getString(8));
                            loadPartnerInfoIntoLabel(textViewEmail, partnerCursor.getString(9), updatedPartnerCursor.getString(9));

                        } else {
                            textViewIco.setText(partnerCursor.getString(6));

                            // A missing code gives (null) plus a space, which is stripped to the
                            // single space, so the label shows the name and a space; code A12
                            // gives Name(A12) with no space before the bracket.
                            String partnerCode = "(" + partnerCursor.getString(1) + ") ";
                            partnerCode = partnerCode.replace("(null)", "");

                            textViewFirm.setText(partnerCursor.getString(2) + partnerCode);
                            textViewStreet.setText(partnerCursor.getString(3));
                            textViewCity.setText(partnerCursor.getString(4));
                            textViewPSC.setText(partnerCursor.getString(5));
                            textViewContactPerson.setText(partnerCursor.getString(7));
                            textViewTelephone.setText(partnerCursor.getString(8));
                            textViewEmail.setText(partnerCursor.getString(9));
                        }
                    }
                }
                updatedPartnerCursor.close();
                partnerCursor.close();

            } finally {
                db.close();
            }

        } catch (Exception ex) {
            // Any failure while loading is logged and the user is sent to the login screen;
            // FLAG_ACTIVITY_CLEAR_TOP drops the activities above it if it is already in the task.
            TextErrorLogger.appendLog(ex, this);
            Intent intent = new Intent(this, LogInActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Uses the pending value, in dark green, when it is usable; otherwise it uses the original
     * value in the default colour. A pending value is unusable when it is null, empty or contains
     * the text null anywhere. That also covers the firm label, where a null name became null (A12
     * ).
     */
    private void loadPartnerInfoIntoLabel(TextView textView, String oldPartnerString, String newPartnerString) {
        if (newPartnerString == null || newPartnerString.contains("null") || newPartnerString.equals("")) {
            textView.setText(oldPartnerString);
        } else {
            textView.setTextColor(getResources().getColor(R.color.greendark));
            textView.setText(newPartnerString);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled, so holding the key does not open several dialogs.
        // Returning true stops the default handling, which would finish the activity without the
        // checks in onBackPress.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPress();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    //next button
    public void onClickButOk(View v) {
        // The flag makes a later back press ask before discarding. When no existing record is
        // being edited (id -1), the storned-edit flag is reset so an earlier value cannot affect
        // finish(true).
        Global.setCheckActivityNextClicked(true, this, getApplication());
        if (Global.getIdEditingData(this, getApplication()) == -1)
            Global.setEditingStornedData(false, this, getApplication());

        // The collection is saved before FreezerBoxesActivity starts; this screen is not finished
        // and stays below it.
        Global.getDataSource(this).saveStocktakingData(Global.getStockingData(this, getApplication()), this, getApplication());
        Intent intent = new Intent(this, FreezerBoxesActivity.class);
        startActivity(intent);
    }

    //edit button
    public void onClickButEditData(View v) {
        Intent intent = new Intent(this, EditDataActivity.class);
        startActivity(intent);
    }

    //cancel button
    public void onClickCancelBut(View v) {
        onBackPress();
    }

    private void onBackPress() {
        // After Next, leaving asks for confirmation: Yes runs finish(true), and No runs
        // finish(false), which keeps the screen open.
        if (Global.isCheckActivityNextClicked(this, getApplication())) {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            CheckDataActivity.this.finish(true);
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            CheckDataActivity.this.finish(false);
                            break;
                    }
                }
            };

            new AlertDialog.Builder(this).setMessage(R.string.discard_data)
                    .setPositiveButton(R.string.yes, dialogClickListener).setNegativeButton(R.string.no, dialogClickListener).show();
        } else {
            // Without Next, if a record was opened for editing, the current record is marked
            // edited, the edited record is marked not edited, and the editing id is cleared.
            if (Global.getIdEditingData(this, getApplication()) != -1) {
                Global.getDataSource(this).setEditedData(true, Global.getId_stocking_data(this, getApplication()), this);
                Global.getDataSource(this).setEditedData(false, Global.getIdEditingData(this, getApplication()), this);
                Global.setIdEditingData(-1, this, getApplication());
            }
            finish();
        }
    }

    /**
     * Clears the next-clicked flag and marks the current record edited. The edited record is
     * marked not edited, and the id cleared, only when it was not storned; for storned records the
     * id stays in Global. With false it does nothing.
     */
    private void finish(boolean delete) {
        if (delete) {
            Global.setCheckActivityNextClicked(false, this, getApplication());

            Global.getDataSource(this).setEditedData(true, Global.getId_stocking_data(this, getApplication()), this);
            if (Global.getIdEditingData(this, getApplication()) != -1 && !Global.isEditingStornedData(this, getApplication())) {
                Global.getDataSource(this).setEditedData(false, Global.getIdEditingData(this, getApplication()), this);
                Global.setIdEditingData(-1, this, getApplication());
            }

            // This calls the no-argument Activity.finish(), not this overload.
            this.finish();
        }
    }
}
