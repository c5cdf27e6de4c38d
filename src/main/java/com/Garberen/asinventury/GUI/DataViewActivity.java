/*
 * Lists stocktaking records in a table and rebuilds the rows whenever the checkbox is clicked. A
 * row can be opened, and a record that is not yet storned can be storned. setTableRows queries
 * with the checkbox state and fills idData with each record id and idRows with each row's view id.
 * Its handlers turn a row id back into the array index, and clearTable uses the length of idRows
 * to remove the old rows before building new ones.
 */
package com.Garberen.asinventury.GUI;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.Garberen.asinventury.DataLayer.DataSource;
import com.Garberen.asinventury.DataLayer.TextErrorLogger;
import com.Garberen.asinventury.Global;
import com.Garberen.asinventury.R;

import java.io.Serializable;
import java.sql.Date;
import java.text.Format;
import java.text.SimpleDateFormat;

public class DataViewActivity extends Activity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Record ids by table position, read by the row handlers.
     */
    transient int[] idData;
    transient Context ctx;
    transient TableRow row;
    /**
     * Loop counter; the handlers use row ids because i equals the row count by the time a row is
     * clicked.
     */
    transient int i;
    transient int[] idRows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_data_view);
            ((CheckBox) findViewById(R.id.checkBox1)).setChecked(true);
            ctx = this;
            setTableRows();
        } catch (Exception ex) {
            TextErrorLogger.appendLog(ex, this);
            Intent intent = new Intent(this, LogInActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    public void cancelBut(View v) {
        finish();
    }

    /**
     * 0 maps to no; any other value maps to yes.
     */
    private String getYesOrNo(int yes) {
        if (yes == 0)
            return getString(R.string.no);
        else
            return getString(R.string.yes);
    }

    public void checkClick(View v) {
        clearTable();
    }

    private void clearTable() {
        TableLayout table = (TableLayout) findViewById(R.id.ViewDataTable);
        // The table's first two children are kept, and the data rows follow them, so removing
        // idRows.length views from index 2 clears exactly the previous rows.
        if (idRows.length > 0)
            table.removeViews(2, idRows.length);
        setTableRows();
    }

    @SuppressLint("SimpleDateFormat")
    private void setTableRows() {
        TableLayout table = (TableLayout) findViewById(R.id.ViewDataTable);

        CheckBox check = (CheckBox) findViewById(R.id.checkBox1);
        DataSource ds = Global.getDataSource(ctx);
        // Columns used: 0 id, 1 partner id, 2 subwarehouse id, 3 sent flag, 5 storned flag, 6 time
        // in milliseconds.
        Cursor cursor = ds.getStocktakingDataNotCanceled(check.isChecked());
        if (cursor != null && cursor.moveToFirst()) {
            idData = new int[cursor.getCount()];
            idRows = new int[cursor.getCount()];

            for (i = 0; i < cursor.getCount(); i++) {
                row = new TableRow(this);
                TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
                row.setLayoutParams(lp);
                if (i % 2 == 0)
                    row.setBackgroundColor(getResources().getColor(R.color.bluedark));
                else
                    row.setBackgroundColor(getResources().getColor(R.color.black_overlay));

                idData[i] = cursor.getInt(0);

                TextView t1 = new TextView(this);
                t1.setPadding(0, 5, 0, 5);
                t1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                t1.setText(Global.getDataSource(ctx).getPartnerOrSubwarehouse(cursor.getInt(1), cursor.getInt(2), ctx) + "  ");
                row.addView(t1);

                TextView t2 = new TextView(this);
                t2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                // The stored milliseconds are formatted in the default time zone as year, month
                // and day, then 24-hour time, separated by spaces.
                Date datum = new Date(cursor.getLong(6));
                Format formatter = new SimpleDateFormat("yyyy MM dd HH:mm:ss");
                t2.setText(formatter.format(datum).toString() + "  ");
                row.addView(t2);

                TextView t3 = new TextView(this);
                t3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                t3.setText(String.valueOf(ds.getBoxesCount(idData[i], ctx)) + "  ");
                row.addView(t3);

                TextView t5 = new TextView(this);
                t5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                t5.setText(getYesOrNo(cursor.getInt(3)) + "  ");
                row.addView(t5);

                TextView t6 = new TextView(this);
                t6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                int storned = cursor.getInt(5);
                t6.setText(getYesOrNo(storned) + "  ");
                row.addView(t6);

                // Row ids start at 300, so the fifth row has id 304 and reads idData[4].
                row.setId(i + 300);
                idRows[i] = i + 300;
                row.setClickable(true);
                table.addView(row, new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, 1f));

                // Only rows that are not yet storned get the long-click storno dialog.
                if (storned == 0) {
                    //storno data
                    row.setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(final View v) {
                            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {

                                        case DialogInterface.BUTTON_POSITIVE:
                                            TableRow tablerow = (TableRow) v;
                                            final int index = tablerow.getId() - 300;
                                            try {
                                                DataSource ds = Global.getDataSource(ctx);
                                                // A toast confirms success. Whether or not the
                                                // storno succeeds, the activity is started again
                                                // with FLAG_ACTIVITY_CLEAR_TOP so the list is
                                                // rebuilt; an exception shows an error toast
                                                // instead.
                                                if (ds.cancelStocktakingData(idData[index], ctx)) {
                                                    Toast toast = Toast.makeText(ctx, R.string.data_deleted,
                                                            Toast.LENGTH_SHORT);
                                                    toast.show();
                                                }

                                                Intent intent = new Intent(ctx, DataViewActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(intent);

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Toast toast = Toast.makeText(ctx, R.string.data_delete_error,
                                                        Toast.LENGTH_SHORT);
                                                toast.show();
                                            }
                                            break;
                                    }
                                }
                            };

                            new AlertDialog.Builder(ctx).setMessage(R.string.delete_data)
                                    .setPositiveButton(R.string.yes, dialogClickListener).setNegativeButton(R.string.no, dialogClickListener).show();
                            // Returning true consumes the long press, so the click listener does
                            // not also open the record.
                            return true;
                        }
                    });
                }
                row.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        TableRow tablerow = (TableRow) v;
                        final int index = tablerow.getId() - 300;

                        // Passes the record id as id_data, the extra DataInformationActivity reads
                        // in onCreate.
                        Intent intent = new Intent(ctx, DataInformationActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("id_data", idData[index]);
                        startActivity(intent);
                    }
                });


                // One step per row; the loop bound is the row count, taken after moveToFirst
                // succeeded.
                cursor.moveToNext();
            }
        } else {
            // A null or empty result still sets a zero-length idRows, so the next clearTable
            // removes nothing.
            idRows = new int[0];
        }
        if (cursor != null)
            cursor.close();

    }
}
