/*
 * Shows one stocktaking record, chosen by the id_data extra, with its partner or subwarehouse
 * name, its sent and storned status and a table of its freezer boxes, and starts editing it.
 * setData reads the record and asks getUpdatedPartnerOrPartner whether it belongs to a partner.
 * That flag, with the flags from setStornedAndSend, decides what editDataBut allows. Editing
 * rebuilds the shared data in Global through setGlobalEditStocktakingData, saves it and marks this
 * record edited. It then opens CheckDataActivity for partners or FreezerBoxesActivity for
 * subwarehouses.
 */
package com.Garberen.asinventury.GUI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.Garberen.asinventury.AppLayer.FreezerBox;
import com.Garberen.asinventury.DataLayer.DataSource;
import com.Garberen.asinventury.DataLayer.TextErrorLogger;
import com.Garberen.asinventury.Global;
import com.Garberen.asinventury.R;
import com.Garberen.asinventury.WebService.StocktakingDataCollection;

import java.io.Serializable;
import java.util.List;

public class DataInformationActivity extends Activity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Loop counter of boxes(); the click handler reads the row id instead, because i already
     * equals the list size by the time a row is clicked.
     */
    int i;
    transient boolean isPartner;
    transient boolean isStornedData;
    transient boolean isSendedData;
    transient int idData;
    transient int idPartner;
    transient int idSubwarehouse;
    Context ctx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            ctx = this;
            setContentView(R.layout.activity_data_information);
            // A missing extras bundle throws here; the catch logs the error and returns to the
            // login screen.
            idData = getIntent().getExtras().getInt("id_data");
            setData();
        } catch (Exception ex) {
            TextErrorLogger.appendLog(ex, this);
            Intent intent = new Intent(this, LogInActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    private void setData() {
        TextView name = (TextView) findViewById(R.id.textView2);
        TextView adress = (TextView) findViewById(R.id.textView4);

        try {

            DataSource ds = Global.getDataSource(this);
            // Record columns used here: 1 partner id, 2 subwarehouse id, 3 sent flag, 5 storned
            // flag.
            Cursor cursor_info = ds.getStockData(idData);
            cursor_info.moveToFirst();
            idPartner = cursor_info.getInt(1);
            Cursor cursor = ds.getUpdatedPartnerOrPartner(idPartner, this);
            cursor.moveToFirst();

            // A non-empty cursor marks a partner record. Otherwise the record is treated as a
            // subwarehouse one and named through getPartnerOrSubwarehouse with -1 as the partner
            // id.
            if (cursor.getCount() > 0) {
                isPartner = true;
                name.setText(cursor.getString(2));
                // Columns 4, 3 and 6 are joined with commas, then the null entries are removed: A,
                // null, 12345 becomes A,  12345 with two spaces, and A, B, null becomes A, B, with
                // a trailing space.
                String adr = cursor.getString(4) + ", " + cursor.getString(3) + ", " + cursor.getString(6);
                adr = adr.replace("null,", "");
                adr = adr.replace("null", "");
                adress.setText(adr);

                setStornedAndSend(cursor_info.getInt(5), cursor_info.getInt(3));
                cursor_info.close();
                cursor.close();
            } else {

                idSubwarehouse = cursor_info.getInt(2);
                String pos = ds.getPartnerOrSubwarehouse(-1, idSubwarehouse, this);
                name.setText(pos);

                setStornedAndSend(cursor_info.getInt(5), cursor_info.getInt(3));

                cursor_info.close();
                cursor.close();
            }
        } catch (Exception e) {
            // Errors are only printed, and boxes() still runs, so the box table can fill while the
            // labels keep their layout text.
            e.printStackTrace();
        }
        boxes();
    }

    /**
     * A flag of 1 means yes; any other value means no.
     */
    private void setStornedAndSend(int storned, int send) {
        TextView textView_sended = (TextView) findViewById(R.id.textView6);
        TextView textView_storned = (TextView) findViewById(R.id.textView9);
        if (storned == 1) {
            isStornedData = true;
            textView_storned.setText(getString(R.string.yes));
        } else {
            isStornedData = false;
            textView_storned.setText(getString(R.string.no));
        }
        if (send == 1) {
            textView_sended.setText(getString(R.string.yes));
            isSendedData = true;
        } else {
            textView_sended.setText(getString(R.string.no));
            isSendedData = false;
        }
    }

    private void boxes() {
        TableLayout table = (TableLayout) findViewById(R.id.TableFreezersInfo);

        DataSource ds = Global.getDataSource(this);
        List<FreezerBox> boxes = ds.getFreezersBoxesStocktakingdata(idData);
        // The list is kept in Global so that the index stored on a row click refers into this same
        // list.
        Global.setBoxes(boxes, this, getApplication());

        if (boxes != null) {
            for (i = 0; i < boxes.size(); i++) {
                TableRow row = new TableRow(this);
                TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
                row.setLayoutParams(lp);
                if (i % 2 == 0)
                    row.setBackgroundColor(getResources().getColor(R.color.bluedark));
                else
                    row.setBackgroundColor(getResources().getColor(R.color.black_overlay));

                TextView t1 = new TextView(this);
                t1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                t1.setText(boxes.get(i).inventoryNumber + "  ");
                row.addView(t1);
                TextView t2 = new TextView(this);
                t2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                t2.setText(boxes.get(i).sAPNumber + "  ");
                row.addView(t2);
                TextView t3 = new TextView(this);
                t3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                t3.setText(boxes.get(i).plateNumber + "  ");
                row.addView(t3);
                TextView t4 = new TextView(this);
                t4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                t4.setText(ds.getNameLabelBox(boxes.get(i).idLabel) + "  ");
                row.addView(t4);
                TextView t5 = new TextView(this);
                t5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                t5.setText(ds.getNameTOFBox(boxes.get(i).idTOF) + "  ");
                row.addView(t5);
                TextView t6 = new TextView(this);
                t6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                t6.setText(boxes.get(i).notes + "  ");
                // Row ids start at 200 and encode the list index: the third box gets id 202, and
                // the click handler subtracts 200 to get index 2.
                row.setId(200 + i);
                row.addView(t6);

                row.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        TableRow tablerow = (TableRow) v;
                        int index = tablerow.getId() - 200;
                        // The chosen index is stored in Global with photo editing off, before
                        // PhotosActivity starts.
                        Global.setIndexEditingBox(index, ctx, getApplication());
                        Global.setPhotoEditing(false, ctx, getApplication());
                        Intent intent = new Intent(ctx, PhotosActivity.class);
                        startActivity(intent);
                    }
                });
                table.addView(row, new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, 1f));
            }
        }
    }

    public void backBut(View v) {
        finish();
    }

    /**
     * Partner records that are storned may be edited only when isPartnerHasNotStornedData returns
     * false, otherwise a toast is shown. Partner records that are sent and not storned are
     * refused, and the rest are allowed. Subwarehouse records are allowed only when not sent. Each
     * allowed path rebuilds the Global data, saves it, marks this record edited and opens the next
     * screen.
     */
    public void editDataBut(View v) {
        if (isPartner) {
            if (isStornedData) {
                if (!Global.getDataSource(this).isPartnerHasNotStornedData(idPartner, this)) {
                    setGlobalEditStocktakingData();
                    Global.getDataSource(this).saveStocktakingData(Global.getStockingData(this, getApplication()),
                            this, getApplication());
                    Global.getDataSource(this).setEditedData(true, idData, this);
                    editStart();
                } else {
                    Toast toast = Toast.makeText(this, R.string.parner_has_newest_data, Toast.LENGTH_LONG);
                    toast.show();
                }

            } else if (isSendedData) {
                Toast toast = Toast.makeText(this, R.string.edit_sended_data_not_enabled, Toast.LENGTH_LONG);
                toast.show();
            } else {
                setGlobalEditStocktakingData();
                Global.getDataSource(this).saveStocktakingData(Global.getStockingData(this, getApplication()),
                        this, getApplication());
                Global.getDataSource(this).setEditedData(true, idData, this);
                editStart();
            }
        } else if (!isSendedData) {
            setGlobalEditStocktakingData();
            Global.getDataSource(this).saveStocktakingData(Global.getStockingData(this, getApplication()),
                    this, getApplication());
            Global.getDataSource(this).setEditedData(true, idData, this);
            // Subwarehouse edits skip CheckDataActivity, so the flag that screen sets on Next is
            // set here, after setGlobalEditStocktakingData has cleared it.
            Global.setCheckActivityNextClicked(true, this, getApplication());
            editStart();
        } else {
            Toast toast = Toast.makeText(this, R.string.edit_sended_data_not_enabled, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Replaces the Global data with a new collection. It takes only idUserVerified and notes from
     * the stored row, plus the partner or subwarehouse id and the record's boxes. It also records
     * idData as the record being edited and whether it was storned, which CheckDataActivity reads
     * when the user leaves.
     */
    private void setGlobalEditStocktakingData() {
        Global.setIdEditingData(idData, this, getApplication());
        Global.setEditingStornedData(isStornedData, this, getApplication());
        Cursor cursor = Global.getDataSource(this).getStockData(idData);
        cursor.moveToFirst();
        // The collection is replaced before the row check, so an empty row still leaves a fresh
        // empty collection rather than the previous one.
        Global.setStockingData(new StocktakingDataCollection(), this, getApplication());

        if (cursor.getCount() > 0) {
            StocktakingDataCollection data = Global.getDataSource(this).dataFromDbRow(cursor);
            Global.getStockingData(this, getApplication()).idUserVerified = data.idUserVerified;
            Global.getStockingData(this, getApplication()).notes = data.notes;
        }
        cursor.close();
        if (isPartner)
            Global.getStockingData(this, getApplication()).idPartner = idPartner;
        else
            Global.getStockingData(this, getApplication()).idSW = idSubwarehouse;

        Global.setBoxes(Global.getDataSource(this).getFreezersBoxesStocktakingdata(idData), this, getApplication());
        Global.setCheckActivityNextClicked(false, this, getApplication());
    }

    private void editStart() {
        Intent intent;
        if (isPartner)
            intent = new Intent(this, CheckDataActivity.class);
        else
            intent = new Intent(this, FreezerBoxesActivity.class);
        startActivity(intent);
    }
}
