/*
 * Collects a freezer box's numbers, note, label and type on one screen, then inserts it as a new
 * database row or updates the box being edited. State shared with other screens is held through
 * Global: the box list, the editing index, search results and the chosen search result. onCreate
 * fills the label spinner and the type field from two cursors, keeping display arrays that start
 * with a placeholder entry plus matching id arrays, then prefills the fields through
 * setExistingBox. The positions `label` and `type` index the display arrays, so every id lookup
 * subtracts one. Saving needs both positions set, may warn about number format, then writes the
 * row, updates the in-memory list and moves on to the list or photos screen.
 */
package com.Garberen.asinventury.GUI;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.Garberen.asinventury.AppLayer.FoundFreezer;
import com.Garberen.asinventury.AppLayer.FreezerBox;
import com.Garberen.asinventury.DataLayer.SQLiteDb;
import com.Garberen.asinventury.DataLayer.TextErrorLogger;
import com.Garberen.asinventury.Global;
import com.Garberen.asinventury.R;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.List;

/**
 * Activity for adding or editing a freezer box
 */
public class AddFreezerBoxActivity extends Activity implements AdapterView.OnItemSelectedListener, Serializable, TextWatcher {
    private static final long serialVersionUID = 1L;
    /**
     * This activity, kept as a Context for Global.getDataSource calls made later, such as from
     * findFBInEvidence.
     */
    transient Context ctx;

    transient AutoCompleteTextView autoTextType;
    /**
     * Type names for the autocomplete field; index 0 holds the placeholder, so typeValues[i]
     * belongs to typesID[i - 1]. Stays null when no types are stored.
     */
    transient String[] typeValues;
    /**
     * Label names for the spinner, laid out like typeValues with the placeholder at index 0. Stays
     * null when no labels are stored.
     */
    transient String[] labelValues;

    /**
     * Position of the chosen type in typeValues, where 0 means none chosen. It is rewritten by
     * checkTextInArray on every edit of the type field and by setExistingBox.
     */
    transient int type = 0;
    /**
     * Position selected in the label spinner, set by onItemSelected; 0 is the placeholder, so it
     * also means no label.
     */
    transient int label = 0;

    /**
     * Set when saving starts from the photos button. It makes saveBox open the photos screen and
     * keep the editing index, and it is reset to false on paths that do not save.
     */
    transient Boolean isClickOnPhotos = false;

    /**
     * Database ids of the types in cursor order; typesID[k] belongs to typeValues[k + 1].
     */
    transient int[] typesID;
    transient int[] labelsID;

    /**
     * Chooses the field a scan result is written into: 1 the first number field, 2 the second, any
     * other value the third. Being static, the value chosen before the scan is still there when
     * onActivityResult runs.
     */
    static transient int buttonScanNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_freezer_box);

        ctx = this;

        // The listeners are attached before any adapter exists; the text watcher copes with
        // typeValues still being null.
        autoTextType = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextViewType);
        setAutoCompleteTextView();

        // The database instance is closed in the finally block once both cursors have been read
        // and the fields prefilled.
        try {
            SQLiteDb db = SQLiteDb.getInstance(this);
            try {

                // In both cursors, column 0 is read as the row id and column 1 as the text shown.
                Cursor cursorTypesFrezers = Global.getDataSource(ctx).getTypeOfFreezers(this);
                Cursor cursorLabels = Global.getDataSource(ctx).getLabelsOfFreezers(this);

                // With no labels, the spinner gets no adapter and labelValues stays null.
                if (cursorLabels.getCount() > 0) { // set spinner with label values
                    // One extra slot for the placeholder. For example, 3 labels give labelValues
                    // of length 4 and labelsID of length 3, and the second label sits at
                    // labelValues[2] with its id at labelsID[1].
                    labelValues = new String[cursorLabels.getCount() + 1];
                    labelsID = new int[cursorLabels.getCount()];

                    labelValues[0] = getString(R.string.select_label);

                    int count = 1;
                    if (cursorLabels.moveToFirst()) {
                        do {
                            labelValues[count] = cursorLabels.getString(1);
                            labelsID[count - 1] = cursorLabels.getInt(0);

                            count++;
                        } while (cursorLabels.moveToNext());

                        setSpinner(labelValues, (Spinner) findViewById(R.id.spinner1));
                    }
                }

                if (cursorTypesFrezers.getCount() > 0) { // set autocomplete for text values
                    typeValues = new String[cursorTypesFrezers.getCount() + 1];
                    typeValues[0] = getString(R.string.select_type);

                    typesID = new int[cursorTypesFrezers.getCount()];

                    int count = 1;
                    if (cursorTypesFrezers.moveToFirst()) {
                        do {
                            typeValues[count] = cursorTypesFrezers.getString(1);
                            typesID[count - 1] = cursorTypesFrezers.getInt(0);

                            count++;
                        } while (cursorTypesFrezers.moveToNext());

                        setValuesInAutoCompleteteTextView(typeValues, autoTextType);

                    }

                }
                cursorTypesFrezers.close();
                cursorLabels.close();

                // Must run after the arrays are filled, because it looks up ids and indexes
                // typeValues.
                setExistingBox();

            } finally {
                db.close();
            }

            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        } catch (Exception e) {
            TextErrorLogger.appendLog(e, this);
            Intent intent = new Intent(this, LogInActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Gaining focus with empty text opens the drop-down with every type. Losing focus clears text
     * that is not an exact entry. Each edit recomputes `type`, so `type` always follows the typed
     * text.
     */
    private void setAutoCompleteTextView() {
        autoTextType.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && autoTextType.getText().toString().equals("")) {
                    autoTextType.showDropDown();
                } else if (!hasFocus) {
                    checkTextInAutotext(autoTextType);
                }
            }
        });

        autoTextType.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                checkTextInArray(autoTextType.getText().toString(), typeValues);
            }
        });
    }

    /**
     * check text is in autotext values or not
     *
     * @param text
     * @return
     */
    public boolean isContaintsTextInAutotextValues(String text, String[] values) {
        boolean result = false;
        for (int i = 0; i < values.length; i++) {
            if (isContaintsTextHelp(text, values[i])) {
                result = true;
                break;
            }
        }

        return result;
    }

    @SuppressLint("DefaultLocale")
    private boolean isContaintsTextHelp(String autotextText, String parseText) {
        boolean result = false;
        autotextText = autotextText.toLowerCase();
        parseText = parseText.toLowerCase();

        if (autotextText.length() <= parseText.length()) {
            for (int i = 0; i < autotextText.length(); i++) {
                if (autotextText.charAt(i) != parseText.charAt(i)) {
                    return result;
                }
            }
            result = true;
        }

        return result;
    }

    /**
     * check if autotext text is in autotext list values
     *
     * @param autotext
     * @return
     */
    private boolean checkTextInAutotext(AutoCompleteTextView autotext) {
        boolean result = false;

        if (autotext.equals(findViewById(R.id.autoCompleteTextViewType))) {
            if (checkTextInArray(autotext.getText().toString(), typeValues)) {
                result = true;
            } else {
                autotext.setText("");
            }
        }
        return result;
    }

    /**
     * Exact, case-sensitive match that sets `type` as a side effect. With {"Select type", "Chest",
     * "Upright"}, "Upright" gives type 2, while "upright" or no match gives 0. Typing the
     * placeholder itself also leaves 0.
     */
    private boolean checkTextInArray(String text, String[] values) {
        boolean result = false;

        // values is null when no freezer types are stored
        for (int i = 0; values != null && i < values.length; i++) {
            if (values[i].equals(text)) {
                type = i;

                Log.e("check type", String.valueOf(type));
                result = true;
                break;
            }
        }
        if (!result) {
            type = 0;
        }

        return result;
    }

    /**
     * Prefills from one of two sources. It uses the box at the editing index when editing and no
     * search results are held; otherwise it uses the chosen search result. The +1 converts an
     * id-array index into a display position. An id that is not found maps to the first real
     * entry, because findIndex returns 0. Failures, such as typeValues being null, are only
     * logged.
     */
    private void setExistingBox() {
        try {
            if (Global.getIndexEditingBox(this, getApplication()) != -1 && (Global.getFoundFreezerBoxes(this, getApplication()) == null || Global.getFoundFreezerBoxes(this, getApplication()).size() == 0)) {
                FreezerBox freezerBox = Global.getBoxes(this, getApplication()).get(Global.getIndexEditingBox(this, getApplication()));

                EditText invNum = (EditText) findViewById(R.id.editText1);
                EditText sapNum = (EditText) findViewById(R.id.editText2);
                EditText plateNum = (EditText) findViewById(R.id.editText3);
                EditText note = (EditText) findViewById(R.id.editText6);
                Spinner spin1Label = (Spinner) findViewById(R.id.spinner1);

                invNum.setText(freezerBox.inventoryNumber);
                sapNum.setText(freezerBox.sAPNumber);
                plateNum.setText(freezerBox.plateNumber);
                note.setText(freezerBox.notes);
                spin1Label.setSelection(findIndex(labelsID, freezerBox.idLabel) + 1);
                // Setting the text fires the type watcher, which already sets `type`. The next
                // line assigns the same position directly.
                autoTextType.setText(typeValues[findIndex(typesID, freezerBox.idTOF) + 1]);
                type = findIndex(typesID, freezerBox.idTOF) + 1;
            } else if (Global.getFoundFreezerBoxes(this, getApplication()) != null && Global.getFoundFreezerBoxes(this, getApplication()).size() > 0 && Global.getVotedFreezerBox(this, getApplication()) != null) {
                FoundFreezer freezerBox = Global.getFoundFreezerBoxes(this, getApplication()).get(Global.getVotedFreezerBox(this, getApplication()));

                if (freezerBox != null) {
                    EditText invNum = (EditText) findViewById(R.id.editText1);
                    EditText sapNum = (EditText) findViewById(R.id.editText2);
                    EditText plateNum = (EditText) findViewById(R.id.editText3);
                    EditText note = (EditText) findViewById(R.id.editText6);
                    Spinner spin1Label = (Spinner) findViewById(R.id.spinner1);

                    invNum.setText(freezerBox.inventoryNumber);
                    sapNum.setText(freezerBox.sAPNumber);
                    plateNum.setText(freezerBox.plateNumber);
                    note.setText(freezerBox.note);
                    spin1Label.setSelection(findIndex(labelsID, freezerBox.idLabel) + 1);
                    autoTextType.setText(typeValues[findIndex(typesID, freezerBox.idTOF) + 1]);
                    type = findIndex(typesID, freezerBox.idTOF) + 1;
                }
            }

        } catch (Exception e) {
            TextErrorLogger.appendLog(e, this);
            e.printStackTrace();
        }
    }

    /**
     * Returns the first index holding value, or 0 when the value is absent or the array is empty.
     * A miss cannot be told apart from a match at index 0.
     */
    private int findIndex(int[] array, int value) {
        int resurt = 0;
        for (int i = 0; i < array.length; i++) {
            if (array[i] == value) {
                resurt = i;
                break;
            }
        }
        return resurt;
    }

    /**
     * create spinner with values
     *
     * @param values
     * @param spin
     */
    private void setSpinner(String[] values, Spinner spin) {
        try {
            // Makes onItemSelected receive the spinner's choices, which is what keeps `label`
            // current.
            spin.setOnItemSelectedListener(this);

            ArrayAdapter<String> aa = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, values);
            aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spin.setAdapter(aa);
        } catch (Exception e) {
            TextErrorLogger.appendLog(e, this);
        }
    }

    /**
     * create autocompleteText with values
     *
     * @param values
     * @param textView
     */
    private void setValuesInAutoCompleteteTextView(String[] values, AutoCompleteTextView textView) {
        try {
            // Selections in this drop-down also reach onItemSelected, which ignores them because
            // the view id is not the spinner's.
            textView.setOnItemSelectedListener(this);

            ArrayAdapter<String> textViewValues = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, values);
            textViewValues.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

            textView.setAdapter(textViewValues);
        } catch (Exception e) {
            TextErrorLogger.appendLog(e, this);
        }
    }

    /**
     * Flags photo editing in Global, then runs the normal save path; isClickOnPhotos only changes
     * where saving leads.
     */
    public void photosBut(View v) {
        Global.setPhotoEditing(true, this, getApplication());
        isClickOnPhotos = true;

        onClickAddFB(v);
    }

    /**
     * For a new box, the discard dialog appears if anything was entered or selected. For an edited
     * box, it appears if isEditEditingBox reports a change. Otherwise the screen closes at once.
     */
    public void onClickCancelBut(View v) {
        if (Global.getIndexEditingBox(this, getApplication()) == -1) {
            if (isSomeDataInserted()) {
                showBackDialog();
            } else {
                myFinish();
            }

        } else {
            if (isEditEditingBox()) {
                showBackDialog();
            } else {
                myFinish();
            }
        }
    }

    /**
     * is some values were changed
     *
     * @return
     */
    private boolean isEditEditingBox() {
        boolean result = true;

        FreezerBox editingBox = Global.getBoxes(this, getApplication()).get(Global.getIndexEditingBox(this, getApplication()));
        String et1 = ((EditText) findViewById(R.id.editText1)).getText().toString();
        String et2 = ((EditText) findViewById(R.id.editText2)).getText().toString();
        String et3 = ((EditText) findViewById(R.id.editText3)).getText().toString();
        String etNote = ((EditText) findViewById(R.id.editText6)).getText().toString();

        try {
            if ((et1.equals(editingBox.inventoryNumber) && et2.equals(editingBox.sAPNumber) && et3.equals(editingBox.plateNumber) && etNote.equals(editingBox.notes)) &&
                    (editingBox.idLabel == labelsID[label - 1] && editingBox.idTOF == typesID[type - 1])) {
                result = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * is some data inserted
     *
     * @return
     */
    private boolean isSomeDataInserted() {
        // True if any text field is non-empty or a label or type position above 0 is held.
        boolean result = false;

        String et1 = ((EditText) findViewById(R.id.editText1)).getText().toString();
        String et2 = ((EditText) findViewById(R.id.editText2)).getText().toString();
        String et3 = ((EditText) findViewById(R.id.editText3)).getText().toString();
        String etNote = ((EditText) findViewById(R.id.editText6)).getText().toString();

        if ((!et1.equals("") || !et2.equals("") || !et3.equals("")) || !etNote.equals("") || (type > 0) || (label > 0)) {
            result = true;
        }

        return result;
    }

    private void showBackDialog() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Yes discards through myFinish; No leaves the screen open with its data.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // Yes button clicked
                        myFinish();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        // No button clicked
                        break;

                    default:
                        break;
                }
            }
        };

        new AlertDialog.Builder(this).setMessage(R.string.discard_box).setPositiveButton(R.string.yes, dialogClickListener).setNegativeButton(R.string.no, dialogClickListener).show();
    }

    private void myFinish() {
        // Search results and the editing index are cleared before finishing, so the next opening
        // of this screen starts as a new box.
        Global.setFoundFreezerBoxes(null, this, getApplication());
        Global.setIndexEditingBox(-1, this, getApplication());

        finish();
    }

    public void onClickAddFB(View v) {
        try {
            Log.e("save type", String.valueOf(type));

            // Both a label and a type are needed. When both are missing, only the label message is
            // shown.
            if (label > 0 && type > 0) {
                // A failed format check does not block saving: Yes saves anyway, and No cancels
                // the photo flag so a later plain save returns to the list.
                if (checkDataIntegrity()) {
                    saveBox();
                } else {
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    // Yes button clicked
                                    saveBox();
                                    break;

                                case DialogInterface.BUTTON_NEGATIVE:
                                    // No button clicked
                                    isClickOnPhotos = false;
                                    break;

                                default:
                                    break;
                            }
                        }
                    };

                    new AlertDialog.Builder(this).setMessage(R.string.bad_numbers_format).setPositiveButton(R.string.yes, dialogClickListener).setNegativeButton(R.string.no, dialogClickListener).show();

                }
            } else {
                if (label <= 0) {
                    Toast.makeText(this, R.string.must_vote_label, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, R.string.must_vote_type, Toast.LENGTH_LONG).show();
                }
                isClickOnPhotos = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            TextErrorLogger.appendLog(e, this);
        }
    }

    /**
     * A new box is inserted and gets the returned row id, while an edited box keeps its stored id.
     * A chosen search result's id is linked if present; otherwise an edited box keeps its previous
     * link. Any exception shows the not-added toast.
     */
    private void saveBox() {
        try {
            SQLiteDb db = SQLiteDb.getInstance(this);

            EditText editText1 = (EditText) findViewById(R.id.editText1);
            EditText editText2 = (EditText) findViewById(R.id.editText2);
            EditText editText3 = (EditText) findViewById(R.id.editText3);
            EditText editText6 = (EditText) findViewById(R.id.editText6);

            String invNumber = editText1.getText().toString();
            String sapNumber = editText2.getText().toString();
            String KovNumber = editText3.getText().toString();
            String note = editText6.getText().toString();

            Integer idFoundFrezer = null;

            // The search result chosen on the found-freezer screen is read through
            // Global.getVotedFreezerBox.
            if (Global.getFoundFreezerBoxes(this, getApplication()) != null && Global.getFoundFreezerBoxes(this, getApplication()).size() > 0 && Global.getVotedFreezerBox(this, getApplication()) != null) {
                FoundFreezer freezerBox = Global.getFoundFreezerBoxes(this, getApplication()).get(Global.getVotedFreezerBox(this, getApplication()));
                idFoundFrezer = freezerBox.id;
            }


            long id;
            if (Global.getIndexEditingBox(this, getApplication()) == -1) {
                id = db.insertRowTable(typesID[type - 1], labelsID[label - 1], invNumber, KovNumber, sapNumber, note, Global.getId_stocking_data(this, getApplication()), idFoundFrezer);
            } else {
                id = Global.getBoxes(this, getApplication()).get(Global.getIndexEditingBox(this, getApplication())).id;
            }

            FreezerBox fb = new FreezerBox();
            fb.inventoryNumber = invNumber;
            fb.sAPNumber = sapNumber;
            fb.plateNumber = KovNumber;
            fb.notes = note;
            fb.id = (int) id;
            fb.idTOF = typesID[type - 1];
            fb.idLabel = labelsID[label - 1];

            if (idFoundFrezer != null) {
                fb.idFoundFreezer = idFoundFrezer;
            } else if (Global.getIndexEditingBox(this, getApplication()) != -1) {
                fb.idFoundFreezer = Global.getBoxes(this, getApplication()).get(Global.getIndexEditingBox(this, getApplication())).idFoundFreezer;
            }

            // The new copy is always appended at the end, so the editing index still points to the
            // old entry when it is removed below.
            Global.getBoxes(this, getApplication()).add(fb);

            if (Global.getIndexEditingBox(this, getApplication()) != -1) {
                ContentValues cv = new ContentValues();
                cv.put("id_tof", Integer.valueOf(fb.idTOF));
                cv.put("id_label", Integer.valueOf(fb.idLabel));
                cv.put("inventory_num", fb.inventoryNumber);
                cv.put("plate_num", fb.plateNumber);
                cv.put("sap_num", fb.sAPNumber);
                cv.put("damage_description", fb.notes);
                cv.put("id_loaded_freezer", Integer.valueOf(fb.idFoundFreezer));

                String[] args = {String.valueOf(fb.id)};
                // update returns the number of rows changed. Only when it is above 0 is the old
                // list entry dropped; otherwise both entries stay in the list.
                if (SQLiteDb.getInstance(this).getDB().update("freezers", cv, "id_freezer=?", args) > 0) {
                    // the updated copy was appended above, so drop the old entry
                    List<FreezerBox> boxes = Global.getBoxes(this, getApplication());
                    boxes.remove(Global.getIndexEditingBox(this, getApplication()));
                    Global.setBoxes(boxes, this, getApplication());

                    // The editing index is kept for the photos screen, which works on the box just
                    // saved.
                    if (!isClickOnPhotos) {
                        Global.setIndexEditingBox(-1, this, getApplication());
                    }
                }

                Toast.makeText(this, R.string.FB_modified, Toast.LENGTH_SHORT).show();

            } else {
                if (!isClickOnPhotos) {
                    Toast.makeText(this, R.string.FB_added, Toast.LENGTH_SHORT).show();
                }
            }
            // Clears search results so a later opening of this screen does not prefill from them.
            Global.setFoundFreezerBoxes(null, this, getApplication());

            Intent intent;
            if (isClickOnPhotos == false) {
                intent = new Intent(this, FreezerBoxesActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                // The saved box is the last list entry, so the editing index is pointed there for
                // the photos screen. For example, with 5 boxes after saving, the index becomes 4.
                Global.setIndexEditingBox(Global.getBoxes(this, getApplication()).size() - 1, this, getApplication());

                intent = new Intent(this, PhotosActivity.class);
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            TextErrorLogger.appendLog(e, this);

            Toast.makeText(this, R.string.FB_not_added, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * search the evidence for boxes matching the entered numbers
     *
     * @param v
     */
    public void findFBInEvidence(View v) {
        // Searches with the three number fields and stores the results in Global even when empty.
        // The found-freezer screen opens only if there is at least one result.
        String invNumber = ((EditText) findViewById(R.id.editText1)).getText().toString();
        String sapNumber = ((EditText) findViewById(R.id.editText2)).getText().toString();
        String KovNumber = ((EditText) findViewById(R.id.editText3)).getText().toString();

        Global.setFoundFreezerBoxes(Global.getDataSource(ctx).searchFreezers(invNumber, sapNumber, KovNumber, this), this, getApplication());

        if (Global.getFoundFreezerBoxes(this, getApplication()).size() > 0) {
            Intent intent = new Intent(this, FoundFreezerActivity.class);
            startActivity(intent);
        } else {
            Toast.makeText(this, R.string.Box_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * scan code
     *
     * @param v scan button
     */
    public void scanCode(View v) {

        try {
            // A dialog picks the target field first; OK starts the scan, and the result returns in
            // onActivityResult. Without the scanner app, the bundled installer is offered instead.
            if (isBarcodScannerInstaled()) {
                CharSequence[] items = {getString(R.string.inventury_number), getString(R.string.sap_number), getString(R.string.kov_s)};

                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                final IntentIntegrator scanIntegrator = new IntentIntegrator(this);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.scan_vote_item));
                // Preset to 1 to match the preselected first item, in case the user presses OK
                // without choosing.
                buttonScanNumber = 1;
                builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        switch (item) {
                            case 0:
                                buttonScanNumber = 1;
                                break;
                            case 1:
                                buttonScanNumber = 2;
                                break;
                            case 2:
                                buttonScanNumber = 3;
                                break;
                        }
                    }
                });
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        scanIntegrator.initiateScan();
                    }

                });

                AlertDialog levelDialog = builder.create();

                levelDialog.show();
            } else {
                Toast.makeText(this, R.string.barcode_not_instaled, Toast.LENGTH_LONG).show();
                instalBarcodeScanner();
            }
        } catch (Exception e) {
            TextErrorLogger.appendLog(e, this);
        }

    }

    /**
     * is barcode scanner is instaled
     *
     * @return
     */
    private boolean isBarcodScannerInstaled() {
        // Looks up the scanner app's package; NameNotFoundException means it is not installed, and
        // that case is logged.
        String uri = "com.google.zxing.client.android";
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
            TextErrorLogger.appendLog(e, this);
        }
        return app_installed;
    }

    @SuppressLint("SdCardPath")
    private void instalBarcodeScanner() {
        AssetManager assets = getAssets();

        try {
            File apkFile = new File(getFilesDir(), "myapk.apk");
            InputStream in = assets.open("BarcodeScanner4.5.apk");
            OutputStream out = new FileOutputStream(apkFile);

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();

            out.flush();
            out.close();

            apkFile.setReadable(true, false);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            startActivity(intent);
        } catch (Exception e) {
            TextErrorLogger.appendLog(e, this);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Returns null for results that did not come from the scanner request. Those and a
        // cancelled scan (no contents) reach the toast below and leave the fields as they are.
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

        if (scanningResult != null && scanningResult.getContents() != null) {
            String scanContent = scanningResult.getContents();

            // Writes into the field chosen in scanCode's dialog; any value other than 1 or 2 goes
            // to the third field.
            if (buttonScanNumber == 1) {
                EditText kovNum = (EditText) findViewById(R.id.editText1);
                kovNum.setText(scanContent);
            } else if (buttonScanNumber == 2) {
                EditText kovNum = (EditText) findViewById(R.id.editText2);
                kovNum.setText(scanContent);
            } else {
                EditText kovNum = (EditText) findViewById(R.id.editText3);
                kovNum.setText(scanContent);
            }

        } else {
            Toast toast = Toast.makeText(getApplicationContext(), "No scan data received!", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * check sap and kov number integrity
     * if OK return true
     * if not return false
     *
     * @return
     */
    private boolean checkDataIntegrity() {
        String sapNumber = ((EditText) findViewById(R.id.editText2)).getText().toString();
        String KovNumber = ((EditText) findViewById(R.id.editText3)).getText().toString();

        if (sapNumber.length() == 8 || sapNumber.length() == 12) {
            char firstChar = sapNumber.charAt(0);

            if (firstChar == '1' || firstChar == '4' && (KovNumber.length() == 5 || KovNumber.length() == 6 || KovNumber.length() == 8 || KovNumber.length() == 12)) {
                return true;
            }
        }

        return false;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The type field's drop-down list reports here too, and it is no Spinner.
        switch (parent.getId()) {
            case R.id.spinner1:
                // The position counts the placeholder, so 0 means no label chosen.
                label = position;
                break;
        }

    }

    public void onNothingSelected(AdapterView<?> parent) {
        // Clears both selections, so saving then requires a fresh choice.
        type = 0;
        label = 0;
    }

    /**
     * Left empty; edits to the type field are handled by the watcher added in
     * setAutoCompleteTextView.
     */
    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
