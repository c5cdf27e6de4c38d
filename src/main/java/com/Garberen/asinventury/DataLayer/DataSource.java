/*
 * Keeps the app's local SQLite store and a serialized photo index file in step with each other and
 * with the web service. The shared db handle is used to read and write the admin settings row and
 * the login hash, and to upsert reference data downloaded as web-service vectors (user codes,
 * freezers, subwarehouses, partners, freezer types, labels, warehouses). It also manages
 * stocktaking_data records through their flags (unsaved, unsaved_canceled, canceled, synchronized,
 * is_edited). Pending records and partner edits are gathered into upload vectors, and the server's
 * upload reports are written back as synchronized flags. Whenever a record is canceled or
 * restored, the photos of its boxes are re-marked in the PhotosStruct file named by
 * Global.photofileName, which is loaded, changed and saved again on each call.
 */
package com.Garberen.asinventury.DataLayer;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.Garberen.asinventury.AppLayer.AdminTable;
import com.Garberen.asinventury.AppLayer.FoundFreezer;
import com.Garberen.asinventury.AppLayer.FreezerBox;
import com.Garberen.asinventury.AppLayer.Partner;
import com.Garberen.asinventury.AppLayer.Photo;
import com.Garberen.asinventury.AppLayer.PhotosStruct;
import com.Garberen.asinventury.Global;
import com.Garberen.asinventury.WebService.Freezer;
import com.Garberen.asinventury.WebService.FreezerInStocktakingDataCollection;
import com.Garberen.asinventury.WebService.IWsdl2CodeEvents;
import com.Garberen.asinventury.WebService.Label;
import com.Garberen.asinventury.WebService.PartnerUpdate;
import com.Garberen.asinventury.WebService.StocktakingDataCollection;
import com.Garberen.asinventury.WebService.StocktakingDataCollectionUploadReport;
import com.Garberen.asinventury.WebService.Subwarehouse;
import com.Garberen.asinventury.WebService.TOF;
import com.Garberen.asinventury.WebService.UserCode;
import com.Garberen.asinventury.WebService.VectorByte;
import com.Garberen.asinventury.WebService.VectorFreezer;
import com.Garberen.asinventury.WebService.VectorFreezerInStocktakingDataCollection;
import com.Garberen.asinventury.WebService.VectorInt32;
import com.Garberen.asinventury.WebService.VectorLabel;
import com.Garberen.asinventury.WebService.VectorPartner;
import com.Garberen.asinventury.WebService.VectorPartnerUpdate;
import com.Garberen.asinventury.WebService.VectorPartnerUpdateUploadReport;
import com.Garberen.asinventury.WebService.VectorStocktakingDataCollection;
import com.Garberen.asinventury.WebService.VectorStocktakingDataCollectionUploadReport;
import com.Garberen.asinventury.WebService.VectorSubwarehouse;
import com.Garberen.asinventury.WebService.VectorTOF;
import com.Garberen.asinventury.WebService.VectorUserCode;
import com.Garberen.asinventury.WebService.VectorWarehouse;
import com.Garberen.asinventury.WebService.Warehouse;
import com.Garberen.asinventury.WebService.WebService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.MessageDigest;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/**
 * The class is Serializable, but db is transient, so a deserialized instance starts with db null
 * until something assigns it again; wasSyncFinished is the only method here that does that. The
 * four IWsdl2CodeEvents callbacks at the end are empty, so web-service events have no effect on
 * this class.
 */
@SuppressLint("DefaultLocale")
public class DataSource implements IWsdl2CodeEvents, Serializable {

	private static final long serialVersionUID = 1L;
    /**
     * The one database handle used by nearly every method. It is set in the constructor and
     * refreshed in wasSyncFinished; a few lookups instead go through Global.getDataSource(ctx).db.
     */
    transient SQLiteDb db; // Vytvoření pole pro databázi

    /**
     * If SQLiteDb.getInstance throws, the error is only logged and db stays null.
     */
    public DataSource(Context context){
        try {
			db = SQLiteDb.getInstance(context); // Předání kontextu
		} catch (Exception e) {
			TextErrorLogger.appendLog(e, context);
		}
    }

    /**
     * Metoda pro získání uživatelského jména z lokální databáze.
     * 
     * @return Název uživatele - volající email.
     */
    public String getUserNamefromDB() {
        // Falls back to an empty string when the admin table has no row.
        String value = "";

        Cursor c = null;
        try {
            // Query databáze
            c = db.rawQueryDB(
                    "SELECT user_name FROM admin");
            // The cursor is positioned first, but the name is read only after getCount confirms a
            // row exists, because reading from an empty cursor throws.
            c.moveToFirst();
            // Jestli databáze obsahuje řádek, jsou přidané přihlašovací údaje, předání hodnoty
            if (c.getCount() >0 )
                value = c.getString(0);

        } finally {
            c.close();
        }
        return value;
	}


    /**
     * Returns the pending local edit of a partner, meaning a row that is neither canceled nor
     * synchronized. When there is no such row, or on any error, it returns a fresh empty Partner
     * rather than null, so callers have to test the fields and not the reference.
     */
    public Partner getUpdatedPartner(int id, Context context) {
        Partner partner = null;
        Cursor c = null;
        try {
            c = db.rawQueryDB("SELECT * FROM" +
                    " updated_partners WHERE " +
                    "canceled = 0 AND synchronized = 0 AND " +
                    "id_partner = " + id);
            if(c.getCount() == 0) {

                partner = new Partner();

            } else {

                c.moveToFirst();
                // The helper closes the cursor itself, so nothing may be read from c after this
                // call.
                partner = updatedPartnerFromDbRow(c);
            }
            c.close();
        } catch (Exception e) {
            TextErrorLogger.appendLog(e, context);
            if(c != null) c.close();
            partner = new Partner();
        }
        return partner;
    }

    /**
     * Maps an updated_partners row by column position: 1 is the partner id and 2 through 10 are
     * the editable fields. Column 0, the row's own id, is skipped here; getPartnerUpdatesForUpload
     * reads it. If the table's column order changes, these indexes must change with it. The cursor
     * passed in is closed before returning.
     */
    private Partner updatedPartnerFromDbRow(Cursor dataCursor) {
        Partner partner = new Partner();

        partner.id = dataCursor.getInt(1);
        partner.firm = dataCursor.getString(2);
        partner.street = dataCursor.getString(3);
        partner.city = dataCursor.getString(4);
        partner.zip = dataCursor.getString(5);
        partner.regNum = dataCursor.getString(6);
        partner.contactPerson = dataCursor.getString(7);
        partner.telephone = dataCursor.getString(8);
        partner.email = dataCursor.getString(9);
        partner.notes = dataCursor.getString(10);

        dataCursor.close();

        return partner;
    }

	// Metoda pro načtení nastavení
	public AdminTable loadAdminTable(Context context){
		// Reads the settings by column position from the first admin row. Column 6 feeds
		// DataSendingComplete and column 7 feeds SyncComplete, so the indexes follow the table and
		// not the order of the fields. An empty table or any error yields a default AdminTable,
		// never null.
		AdminTable adminTableLoaded = null;
		Cursor c = null;
		try{
			c = db.rawQueryDB("SELECT * FROM admin");
			if(c.getCount() == 0){
				adminTableLoaded = new AdminTable();
			} else {
				c.moveToFirst();
				adminTableLoaded = new AdminTable();
				adminTableLoaded.Guid = c.getString(3);
				adminTableLoaded.PISId = c.getInt(4);
				adminTableLoaded.IdPids = c.getInt(5);
				adminTableLoaded.SyncComplete = c.getInt(7);
				adminTableLoaded.DataSendingComplete = c.getInt(6);
				adminTableLoaded.ForkOnStart = c.getInt(8);
                adminTableLoaded.ClearOnStart = c.getInt(9);
				c.close();
			}
		} catch(Exception e){
			TextErrorLogger.appendLog(e, context);
			Log.e("loadAdminTable", e.toString());
			if(c != null) c.close();
			adminTableLoaded = new AdminTable();
		}
		return adminTableLoaded;
	}

	/**
	 * Metoda pro uložení nastavení do databáze.
	 * 
	 * @param table
	 *            Table nastavení
	 */
	public void saveAdminTable(AdminTable table, Context context) {
        // Chooses INSERT when the admin table is empty and UPDATE otherwise, so the table holds
        // one settings row. The UPDATE has no WHERE clause and rewrites every row. Only Guid is
        // bound as a parameter; the numeric fields are placed straight into the SQL text. The
        // INSERT form does not set clear_db_on_start, so ClearOnStart is stored only once a row
        // already exists.
        String query;
		try {

            Cursor c = db.rawQueryDB("SELECT * FROM " + "admin");

            if(c.getCount() == 0)
                query = "INSERT INTO admin (guid, PISId, IdPIDS, sync_complete, datasending_complete, fork_on_start) VALUES (?, " + table.PISId + "," + table.IdPids + "," + table.SyncComplete + "," + table.DataSendingComplete + "," + table.ForkOnStart + ")";
            else
                query = "UPDATE admin SET guid = ?, PISId = " + table.PISId + ", IdPIDS = " + table.IdPids + ", sync_complete = " + table.SyncComplete + ", datasending_complete = " + table.DataSendingComplete + ", fork_on_start = " + table.ForkOnStart + ", clear_db_on_start =" + table.ClearOnStart;

            db.getDB().execSQL(query, new Object[]{ table.Guid });
		} catch (Exception e) {
			TextErrorLogger.appendLog(e, context);
		}

	}

	/**
	 * Metoda pro vymazání lokální databáze.
	 */
	public void clearDatabase(Context context) {

		// The picture files are deleted before the rows that point to them. If the photo index
		// could not be read, loadPhotosStruct yields an empty struct and no files are removed.
		PhotosStruct photosStruct = loadPhotosStruct(context, Global.photofileName);
		photosStruct.deleteAllPicturesFiles();
		// All ten DELETEs share one try, so the first failing statement skips the ones after it.
		// Tables already emptied stay empty, because no transaction is used.
		try {
			db.execSQL("DELETE FROM freezers");
			db.execSQL("DELETE FROM labels");
			db.execSQL("DELETE FROM partners");
			db.execSQL("DELETE FROM stocktaking_data");
			db.execSQL("DELETE FROM subwarehouses");
			db.execSQL("DELETE FROM type_of_freezers");
			db.execSQL("DELETE FROM dowloaded_freezers");
			db.execSQL("DELETE FROM user_codes");
			db.execSQL("DELETE FROM updated_partners");
			db.execSQL("DELETE FROM warehouse");
		} catch (Exception e) {
			TextErrorLogger.appendLog(e, context);
			e.printStackTrace();
		}
		// The admin row is reset rather than deleted, so user_name and password survive and the
		// user stays able to log in locally. This statement is outside the try, so a failure here
		// propagates to the caller.
		db.execSQL("UPDATE admin SET guid = '00000000-0000-0000-0000-000000000000', " +
				"PISId = NULL, idPIDS = NULL, sync_complete = 1, datasending_complete = 0, fork_on_start = 1");

		// The revision column is not reset above, so updateDb alters the schema only if the stored
		// revision is still below 1918.
		updateDb(context);
	}

	/**
	 * Success is judged by comparing the total row count before and after the delete. For example,
	 * 5 rows before and 4 after returns true. If no row matched, or two duplicate rows were both
	 * removed, the count does not drop by exactly one and the result is false, even though rows
	 * may have been deleted.
	 */
	public boolean deleteUserCode(int userId, int warehouseId, Context ctx){
		boolean r = false;

		try {
			int oldRow = db.rawQueryDB("SELECT * FROM user_codes").getCount();

			db.execSQL("DELETE FROM user_codes WHERE id_user = '"
					+ String.valueOf(userId) +
					"' AND id_warehouse = '"
					+ String.valueOf(warehouseId) +"'");

			int newRow = db.rawQueryDB("SELECT * FROM user_codes").getCount();
			if((oldRow - 1) == newRow){
				r = true;
			}
		} catch (Exception e) {
			TextErrorLogger.appendLog(e, ctx);
		}
		return r;
	}

	/**
	 * Deletes each id with its own statement, keyed on the first name in
	 * columns_downloaded_freezers. The result is true once the loop finishes, even if no id
	 * matched a row; an empty vector also gives true. With no transaction, a failure partway
	 * leaves the earlier deletes in place and returns false.
	 */
	public boolean deleteDownloadedFreezers(VectorInt32 ids, Context ctx){
		boolean r = false;
		try {
			for (int i = 0; i < ids.getPropertyCount(); i++) {
				db.execSQL("DELETE FROM dowloaded_freezers WHERE " + SQLiteDb.columns_downloaded_freezers[0] + " = '" + ids.getProperty(i) + "'");
			}
			r = true;
		} catch (Exception e) {
			TextErrorLogger.appendLog(e, ctx);
		}
		return r;
	}

	/**
	 * Same per-id delete as deleteDownloadedFreezers, on labels, keyed by the first entry of
	 * columns_labels.
	 */
	public boolean deleteLabels(VectorInt32 ids, Context ctx){
		boolean r = false;
		try {
			for (int i = 0; i < ids.getPropertyCount(); i++) {
				db.execSQL("DELETE FROM labels WHERE " + SQLiteDb.columns_labels[0] + " = '" + ids.getProperty(i) + "'");
			}
			r = true;
		} catch (Exception e) {
			TextErrorLogger.appendLog(e, ctx);
		}
		return r;
	}

	/**
	 * Same per-id delete, on type_of_freezers, keyed by the first entry of
	 * columns_types_of_freezers.
	 */
	public boolean deleteFreezerTypes(VectorInt32 ids, Context ctx){
		boolean r = false;
		try {
			for (int i = 0; i < ids.getPropertyCount(); i++) {
				db.execSQL("DELETE FROM type_of_freezers WHERE " + SQLiteDb.columns_types_of_freezers[0] + " = '" + ids.getProperty(i) + "'");
			}
			r = true;
		} catch (Exception e) {
			TextErrorLogger.appendLog(e, ctx);
		}
		return r;
	}

	/**
	 * Same per-id delete, on subwarehouses, keyed by the first entry of columns_subwarehouses.
	 */
	public boolean deleteSubwarehouses(VectorInt32 ids, Context ctx){
		boolean r = false;
		try {
			for (int i = 0; i < ids.getPropertyCount(); i++) {
				db.execSQL("DELETE FROM subwarehouses WHERE " + SQLiteDb.columns_subwarehouses[0] + " = '" + ids.getProperty(i) + "'");
			}
			r = true;
		} catch (Exception e) {
			TextErrorLogger.appendLog(e, ctx);
		}
		return r;
	}

	/**
	 * Same per-id delete, on partners, keyed by the first entry of columns_partners.
	 */
	public boolean deletePartners(VectorInt32 ids, Context ctx){
		boolean r = false;
		try {
			for (int i = 0; i < ids.getPropertyCount(); i++) {
				db.execSQL("DELETE FROM partners WHERE " + SQLiteDb.columns_partners[0] + " = '" + ids.getProperty(i) + "'");
			}
			r = true;
		} catch (Exception e) {
			TextErrorLogger.appendLog(e, ctx);
		}
		return r;
	}

	/**
	 * Same per-id delete, on the warehouse table, keyed by the first entry of columns_warehouses.
	 */
	public boolean deleteWarehouses(VectorInt32 ids, Context ctx){
		boolean r = false;

		try {
			for (int i = 0; i < ids.getPropertyCount(); i++) {
				db.execSQL("DELETE FROM warehouse WHERE " + SQLiteDb.columns_warehouses[0] + " = '" + ids.getProperty(i) + "'");
			}
			r = true;
		} catch (Exception e) {
			TextErrorLogger.appendLog(e, ctx);
		}
		return r;
	}

    /**
     * Upserts downloaded user codes. The update flag only decides which operation is tried first:
     * false tries insert and falls back to update, true tries update and falls back to insert. The
     * update path writes only username, so an existing row keeps its stored code. The method stops
     * and returns false at the first item where both attempts fail, leaving earlier items written.
     * An update counts only if it changed exactly one row.
     */
    public boolean processUserCodes(VectorUserCode codes, boolean update, Context ctx){
        boolean r = false;
        try {
            for (int i = 0; i < codes.getPropertyCount(); i++) {
                UserCode item = codes.get(i);
				ContentValues values = new ContentValues();

				if (!update) {
					values.put("id_user", item.idUser);
					values.put("id_warehouse", item.idWarehouse);
					values.put("username", item.username);
					values.put("code", item.code);
					// Pokud se nepovede insert, provedou se update
					if (db.getDB().insert("user_codes", null, values) == -1) {
						values = new ContentValues();
						values.put("username", item.username);
						// Pokud se ani update nepovedl, funkce selhala
						if (db.getDB().update("user_codes", values, "id_user = ? AND id_warehouse = ?",
								new String[]{String.valueOf(item.idUser), String.valueOf(item.idWarehouse)}) != 1){
							return false;
						}
					}
				} else {
					values.put("username", item.username);
					if (db.getDB().update("user_codes", values, "id_user = ? AND id_warehouse = ?",
							new String[]{String.valueOf(item.idUser), String.valueOf(item.idWarehouse)}) != 1) {
						values = new ContentValues();
						values.put("id_user", item.idUser);
						values.put("id_warehouse", item.idWarehouse);
						values.put("username", item.username);
						values.put("code", item.code);
						if (db.getDB().insert("user_codes", null, values) == -1){
							return false;
						}
					}
				}

            }
            r = true;

        } catch (Exception e) {
            r = false;
            TextErrorLogger.appendLog(e, ctx);
            e.printStackTrace();
        }
        return r;
    }

    /**
     * Upserts downloaded freezers, keyed by id_freezer, with the same insert-or-update ordering as
     * processUserCodes. Unlike there, every data column is written on both paths.
     */
    public boolean processDownloadedFreezers(VectorFreezer freezers, boolean update, Context ctx){
        boolean r = false;
        try {
            for (int i = 0; i < freezers.getPropertyCount(); i++) {
                Freezer item = freezers.get(i);
				ContentValues values = new ContentValues();
                if(!update) {
					values.put("id_freezer", item.id);
					values.put("id_tof", item.idTOF);
					values.put("id_label", item.idLabel);
					values.put("id_partner", item.idPartner);
					values.put("id_sw", item.idSW);
					values.put("inventory_num", item.inventoryNumber);
					values.put("plate_num", item.plateNumber);
					values.put("sap_num", item.sAPNumber);
					// Pokud se nepovede insert, provedou se update
					if (db.getDB().insert("dowloaded_freezers", null, values) == -1) {
						// values still holds id_freezer from the failed insert, so the update also
						// writes the id column, with the same value as the WHERE argument.
						values.put("id_tof", item.idTOF);
						values.put("id_label", item.idLabel);
						values.put("id_partner", item.idPartner);
						values.put("id_sw", item.idSW);
						values.put("inventory_num", item.inventoryNumber);
						values.put("plate_num", item.plateNumber);
						values.put("sap_num", item.sAPNumber);
						// Pokud se ani update nepovedl, funkce selhala
						if (db.getDB().update("dowloaded_freezers", values, "id_freezer = ?",
								new String[]{String.valueOf(item.id)}) != 1){
							return false;
						}
					}

                } else {
					values.put("id_tof", item.idTOF);
					values.put("id_label", item.idLabel);
					values.put("id_partner", item.idPartner);
					values.put("id_sw", item.idSW);
					values.put("inventory_num", item.inventoryNumber);
					values.put("plate_num", item.plateNumber);
					values.put("sap_num", item.sAPNumber);
					if (db.getDB().update("dowloaded_freezers", values, "id_freezer = ?",
							new String[]{String.valueOf(item.id)}) != 1){
						values = new ContentValues();
						values.put("id_freezer", item.id);
						values.put("id_tof", item.idTOF);
						values.put("id_label", item.idLabel);
						values.put("id_partner", item.idPartner);
						values.put("id_sw", item.idSW);
						values.put("inventory_num", item.inventoryNumber);
						values.put("plate_num", item.plateNumber);
						values.put("sap_num", item.sAPNumber);
						if (db.getDB().insert("dowloaded_freezers", null, values) == -1) {
							// Pokud se ani insert nepovedl, funkce selhala
							return false;
						}
					}

                }
            }
            r = true;

        } catch (Exception e) {
            r = false;
            TextErrorLogger.appendLog(e, ctx);
            e.printStackTrace();
        }
        return r;
    }


    /**
     * Upserts subwarehouses keyed by id_sw, using the same ordering and the same
     * stop-at-first-failure rule as processUserCodes.
     */
    public boolean processSubwarehouses(VectorSubwarehouse subwarehouses, boolean update, Context ctx) {
		boolean r;
        try {
			for (int i = 0; i < subwarehouses.getPropertyCount(); i++) {
				Subwarehouse item = subwarehouses.get(i);
				ContentValues values = new ContentValues();

				if (!update) {
					values.put("id_sw", item.id);
					// A null name is stored as an empty string on the insert paths and in the
					// update-first path.
					values.put("name", (item.name == null) ? "" : item.name);
					values.put("id_warehouse", item.idWarehouse);
					// Pokud se nepovede insert, provedou se update
					if (db.getDB().insert("subwarehouses", null, values) == -1) {
						values = new ContentValues();
						// In this fallback update the name is written as received, so a null name
						// stays null here.
						values.put("name", item.name);
						values.put("id_warehouse", item.idWarehouse);
						// Pokud se ani update nepovedl, funkce selhala
						if (db.getDB().update("subwarehouses", values, "id_sw = ?",
								new String[]{String.valueOf(item.id)}) != 1) {
							return false;
						}
					}
				} else {
					values.put("name", (item.name == null) ? "" : item.name);
					values.put("id_warehouse", item.idWarehouse);
					if (db.getDB().update("subwarehouses", values, "id_sw = ?",
							new String[]{String.valueOf(item.id)}) != 1) {
						values = new ContentValues();
						values.put("id_sw", item.id);
						values.put("name", (item.name == null) ? "" : item.name);
						values.put("id_warehouse", item.idWarehouse);
						if (db.getDB().insert("subwarehouses", null, values) == -1){
							return false;
						}
					}
				}

			}
            r = true;

        } catch (Exception e) {
            r = false;
            TextErrorLogger.appendLog(e, ctx);
            e.printStackTrace();
        }
        return r;
    }


    /**
     * Upserts partners keyed by id_partner with the same insert-or-update ordering. Each path also
     * derives two columns: own_region becomes 1, 0 or SQL NULL, and search_string is the
     * normalized search key. Null firm, street and city are stored as empty strings.
     */
    public boolean processPartners(VectorPartner partners, boolean update, Context ctx) {
		boolean r;
        try {
            for (int i = 0; i < partners.getPropertyCount(); i++) {
                com.Garberen.asinventury.WebService.Partner item = partners.get(i);
				ContentValues values = new ContentValues();
				if (!update) {
					values.put("id_partner", item.id);
					values.put("cf", item.cF);
					values.put("firm", (item.firm == null) ? "" : item.firm);
					values.put("street", (item.street == null) ? "" : item.street);
					values.put("city", (item.city == null) ? "" : item.city);
					values.put("zip", item.zip);
					values.put("regNum", item.regNum);
					values.put("contact_person", item.contactPerson);
					values.put("telephone", item.telephone);
					values.put("email", item.email);
					values.put("notes", item.notes);
					values.put("type_of_partner", item.typeOfPartner);
					// isOwnRegionNull takes precedence: when it is set, ownRegion is ignored and
					// NULL is stored; otherwise true maps to 1 and false to 0.
					values.put("own_region", (item.isOwnRegionNull) ? null
							: getIntFrom(item.ownRegion));
					values.put("search_string",
							getPartnerSearchString(item));
					values.put("id_warehouse", item.idWarehouse);
					// Pokud se nepovede insert, provedou se update
					if (db.getDB().insert("partners", null, values) == -1) {
						values = new ContentValues();
						values.put("cf", item.cF);
						values.put("firm", (item.firm == null) ? "" : item.firm);
						values.put("street", (item.street == null) ? "" : item.street);
						values.put("city", (item.city == null) ? "" : item.city);
						values.put("zip", item.zip);
						values.put("regNum", item.regNum);
						values.put("contact_person", item.contactPerson);
						values.put("telephone", item.telephone);
						values.put("email", item.email);
						values.put("notes", item.notes);
						values.put("type_of_partner", item.typeOfPartner);
						values.put("own_region", (item.isOwnRegionNull) ? null
								: getIntFrom(item.ownRegion));
						values.put("search_string",
								getPartnerSearchString(item));
						values.put("id_warehouse", item.idWarehouse);
						// Pokud se ani update nepovedl, funkce selhala
						if (db.getDB().update("partners", values, "id_partner = ?",
								new String[]{String.valueOf(item.id)}) != 1) {
							return false;
						}
					}
				} else {
					values.put("cf", item.cF);
					values.put("firm", (item.firm == null) ? "" : item.firm);
					values.put("street", (item.street == null) ? "" : item.street);
					values.put("city", (item.city == null) ? "" : item.city);
					values.put("zip", item.zip);
					values.put("regNum", item.regNum);
					values.put("contact_person", item.contactPerson);
					values.put("telephone", item.telephone);
					values.put("email", item.email);
					values.put("notes", item.notes);
					values.put("type_of_partner", item.typeOfPartner);
					values.put("own_region", (item.isOwnRegionNull) ? null
							: getIntFrom(item.ownRegion));
					values.put("search_string",
							getPartnerSearchString(item));
					values.put("id_warehouse", item.idWarehouse);
					if (db.getDB().update("partners", values, "id_partner = ?",
							new String[]{String.valueOf(item.id)}) != 1) {
						values = new ContentValues();
						values.put("id_partner", item.id);
						values.put("cf", item.cF);
						values.put("firm", (item.firm == null) ? "" : item.firm);
						values.put("street", (item.street == null) ? "" : item.street);
						values.put("city", (item.city == null) ? "" : item.city);
						values.put("zip", item.zip);
						values.put("regNum", item.regNum);
						values.put("contact_person", item.contactPerson);
						values.put("telephone", item.telephone);
						values.put("email", item.email);
						values.put("notes", item.notes);
						values.put("type_of_partner", item.typeOfPartner);
						values.put("own_region", (item.isOwnRegionNull) ? null
								: getIntFrom(item.ownRegion));
						values.put("search_string",
								getPartnerSearchString(item));
						values.put("id_warehouse", item.idWarehouse);
						if (db.getDB().insert("partners", null, values) == -1) {
							// Pokud se ani insert nepovedl, funkce selhala
							return false;
						}
					}
				}
            }
            r = true;

        } catch (Exception e) {
            r = false;
			TextErrorLogger.appendLog(e, ctx);
            e.printStackTrace();
        }
        return r;
    }

    /*
     * firm, city, reg. number
     */
    private String getPartnerSearchString(com.Garberen.asinventury.WebService.Partner partner){

        String str = partner.firm + " " + partner.city + " " + partner.regNum;
        // Upper-casing uses the device's default locale, so letters whose case mapping depends on
        // locale can come out differently on other devices.
        str = str.toUpperCase(Locale.getDefault());
        str = Normalizer.normalize(str, Normalizer.Form.NFD);
        str = str.replaceAll("[^\\p{ASCII}]", "");

        return str;
    }

    /**
     * Maps a boolean to the 1/0 integers stored in the INTEGER flag columns.
     */
    private int getIntFrom(boolean bool){
        return (bool) ? 1 : 0;
    }

    /**
     * Upserts freezer types keyed by id_tof, with the same ordering and failure rule as the other
     * process methods. A null typeName is stored as an empty string on every path.
     */
    public boolean processFreezerTypes(VectorTOF freezers, boolean update, Context ctx) {
		boolean r;
        try {
            for (int i = 0; i < freezers.getPropertyCount(); i++) {
                TOF item = freezers.get(i);
				ContentValues values = new ContentValues();
				if (!update) {
					values.put("id_tof", item.id);
					values.put("name", (item.typeName == null) ? "" : item.typeName);
					values.put("height", item.height);
					values.put("length", item.length);
					values.put("width", item.width);
					values.put("id_aftof", item.idAFTOF);
					values.put("order_num", item.orderNo);
					// Pokud se nepovede insert, provedou se update
					if (db.getDB().insert("type_of_freezers", null, values) == -1) {
						values = new ContentValues();
						values.put("name", (item.typeName == null) ? "" : item.typeName);
						values.put("height", item.height);
						values.put("length", item.length);
						values.put("width", item.width);
						values.put("id_aftof", item.idAFTOF);
						values.put("order_num", item.orderNo);
						// Pokud se ani update nepovedl, funkce selhala
						if (db.getDB().update("type_of_freezers", values, "id_tof = ?", 
								new String[]{String.valueOf(item.id)}) != 1) {
							return false;
						}
					}
				} else {
					values.put("name", (item.typeName == null) ? "" : item.typeName);
					values.put("height", item.height);
					values.put("length", item.length);
					values.put("width", item.width);
					values.put("id_aftof", item.idAFTOF);
					values.put("order_num", item.orderNo);
					if (db.getDB().update("type_of_freezers", values, "id_tof = ?", 
							new String[]{String.valueOf(item.id)}) != 1) {
						values = new ContentValues();
						values.put("id_tof", item.id);
						values.put("name", (item.typeName == null) ? "" : item.typeName);
						values.put("height", item.height);
						values.put("length", item.length);
						values.put("width", item.width);
						values.put("id_aftof", item.idAFTOF);
						values.put("order_num", item.orderNo);
						if (db.getDB().insert("type_of_freezers", null, values) == -1) {
							// Pokud se ani insert nepovedl, funkce selhala
							return false;
						}
					}
				}

            }
            r = true;

        } catch (Exception e) {
            r = false;
			TextErrorLogger.appendLog(e, ctx);
            e.printStackTrace();
        }
        return r;
    }

    /**
     * Upserts labels keyed by id_label. A label's name, group and id_afl are rewritten on both
     * paths.
     */
    public boolean processLabels(VectorLabel labels, boolean update, Context ctx) {
		boolean r = false;
        try {
            for (int i = 0; i < labels.getPropertyCount(); i++) {
                Label item = labels.get(i);
				ContentValues values = new ContentValues();
				if (!update) {
					values.put("id_label", item.id);
					values.put("label_name", item.labelName);
					values.put("id_lg", item.idLG);
					values.put("id_afl", item.idAFL);
					// Pokud se nepovede insert, provedou se update
					if (db.getDB().insert("labels", null, values) == -1) {
						values = new ContentValues();
						values.put("label_name", item.labelName);
						values.put("id_lg", item.idLG);
						values.put("id_afl", item.idAFL);
						// Pokud se ani update nepovedl, funkce selhala
						if (db.getDB().update("labels", values, "id_label = ?",
								new String[] {String.valueOf(item.id) }) != 1) {
							return false;
						}
					}
				} else {
					values.put("label_name", item.labelName);
					values.put("id_lg", item.idLG);
					values.put("id_afl", item.idAFL);
					if (db.getDB().update("labels", values, "id_label = ?",
							new String[] {String.valueOf(item.id) }) != 1) {
						values = new ContentValues();
						values.put("id_label", item.id);
						values.put("label_name", item.labelName);
						values.put("id_lg", item.idLG);
						values.put("id_afl", item.idAFL);
						if (db.getDB().insert("labels", null, values) == -1) {
							// Pokud se ani insert nepovedl, funkce selhala
							return false;
						}
					}
				}
            }
            r = true;

        } catch (Exception e) {
            r = false;
			TextErrorLogger.appendLog(e, ctx);
            e.printStackTrace();
        }
        return r;
    }

    /**
     * Upserts warehouses keyed by id_warehouse. code_required is later read by
     * isWarehouseCodeRequired and userCodeRequired.
     */
    public boolean processWarehouses(VectorWarehouse warehouses, boolean update, Context ctx) {
		boolean r;
        try {
            for (int i = 0; i < warehouses.getPropertyCount(); i++) {
                Warehouse item = warehouses.get(i);
				ContentValues values = new ContentValues();
				if (!update) {
					values.put("id_warehouse", item.id);
					values.put("firm", item.firm);
					values.put("code_required", item.codeRequired);
					// Pokud se nepovede insert, provedou se update
					if (db.getDB().insert("warehouse", null, values) == -1) {
						values = new ContentValues();
						values.put("firm", item.firm);
						values.put("code_required", item.codeRequired);
						// Pokud se ani update nepovedl, funkce selhala
						if (db.getDB().update("warehouse", values, "id_warehouse = ?", 
								new String[]{String.valueOf(item.id)}) != 1) {
							return false;
						}
					}
				} else {
					values.put("firm", item.firm);
					values.put("code_required", item.codeRequired);
					if (db.getDB().update("warehouse", values, "id_warehouse = ?", 
							new String[]{String.valueOf(item.id)}) != 1) {
						values = new ContentValues();
						values.put("id_warehouse", item.id);
						values.put("firm", item.firm);
						values.put("code_required", item.codeRequired);
						if (db.getDB().insert("warehouse", null, values) == -1) {
							// Pokud se ani insert nepovedl, funkce selhala
							return false;
						}

					}
				}
            }
            r = true;

        } catch (Exception e) {
            r = false;
			TextErrorLogger.appendLog(e, ctx);
            e.printStackTrace();
        }
        return r;
	}

    /**
     * Metoda data uloží do určité tabulky v databázi.
     * 
     * @param email
     *            Email - uživatelské jméno
     * @param password
     *            Heslo
     */
	public void setCredentials(String email, String password, Context ctx) {
		// Stores the login as the email plus the MD5 hex of the password, never the plain
		// password. Errors are only logged, so the caller gets no sign of failure.
		try {

												// zkontrolovat db,
			Cursor c = db.rawQueryDB("SELECT * FROM admin");

			// With a row present, only user_name and password change, and the update has no WHERE
			// clause, so every admin row gets them.
			if (c.getCount() > 0) { // pokud není prázdná, updatovat tabulku
				ContentValues values = new ContentValues();
				values.put("user_name", email);
				values.put("password", getMd5Hash(password));
				db.getDB().update("admin", values, null, null);
			} else {				// pokud je prázdná, korektně vložit
								
					// On an empty table, insertRowTable creates the single admin row with the
					// credentials and fixed starting values, including the revision value 1918
					// that updateDb compares against.
					db.insertRowTable(email,
										getMd5Hash(password),
										"00000000-0000-0000-0000-000000000000",
										null,
										null,
										0,
										1,
										1,
										0,
										0,
										1918, 
										0);

			}
		} catch (Exception e) {
			TextErrorLogger.appendLog(e, ctx);
		}

	}


	/**
	 * Metoda, která vrátí heslo v hashované podobě.
	 * 
	 * @param password
	 *            Heslo
	 * @return Hashované heslo
	 * @throws Exception
	 */
	private String getMd5Hash(String password) throws Exception {
		// Turns each digest byte into two lowercase hex digits. (b & 0xff) + 0x100 is always
		// between 256 and 511, which is three hex digits starting with 1, and substring(1) drops
		// that 1. For example, 0x0A gives 266, "10a", then "0a"; -1 gives 511, "1ff", then "ff".
		// The 16 digest bytes yield 32 characters. getBytes uses the platform default charset.
		MessageDigest md = MessageDigest.getInstance("MD5");
		md.update(password.getBytes());
		byte byteData[] = md.digest();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < byteData.length; i++) {
			sb.append(Integer
					.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
		}
		return sb.toString();
	}

    /**
     * Validace uživatele proti lokální databázi.
     */
    public boolean validateUser(String email, String password, Context ctx) {
		// A login is valid only when exactly one admin row matches the email and the hashed
		// password. Zero matches, more than one match, or any exception gives false.
		boolean isValid = true;
		Cursor c = null;
		try {
			// Query databáze
			c = db.rawQueryDB(
					"SELECT COUNT(*) FROM admin WHERE user_name = ? AND password = ?",
					new String[]{ email, getMd5Hash(password) });
			c.moveToFirst();
			// Pokud query vrátí 1
			if (c.getInt(0) != 1) {
				isValid = false;
			}
			c.close();
		} catch (Exception e) {
			TextErrorLogger.appendLog(e, ctx);
			if(c != null) c.close();
			isValid = false;
		}
        return isValid;

	}

    /**
	 * Metoda pro ověření, jestli jsou z databáze načteny údaje o přihlášení.
	 * 
	 * @return true, pokud uživatelské jméno chybí
	 */
	public boolean isEmptyLogin(Context ctx) {
		// True when the admin table has no row or user_name is the empty string. A NULL user_name
		// does not count as empty, because "".equals(null) is false. On an exception the error is
		// logged and the result stays false.
		boolean empty = false;
		Cursor c = null;
		try {
			// Query databáze
			c = db.rawQueryDB("SELECT user_name FROM admin");
			c.moveToFirst();
			if (c == null || c.getCount() == 0
					|| "".equals(c.getString(0))) {
				empty = true;
			}
			c.close();

		} catch (Exception e) {
			TextErrorLogger.appendLog(e, ctx);
			if(c != null) c.close();
		}
		return empty;
	}

	/**
	 * Returns the stored user name, or "" when there is no row, the value is NULL, or the query
	 * fails. The name is also written to the error log stream.
	 */
	public String getUserName(Context ctx) {
		String data = null;
		Cursor c = null;
		try {
			// Query databáze
			c = db.rawQueryDB("SELECT user_name FROM admin");
			if (c.moveToFirst()) {
				if (c.getCount() > 0) {
					data = c.getString(0);
					Log.e("getUserName", data);
				}
			}

			c.close();

		} catch (Exception e) {
			TextErrorLogger.appendLog(e, ctx);
			e.printStackTrace();
			if(c != null) c.close();
		}

		if (data == null) {
			data = "";
		}

		return data;
	}

	/**
	 * Re-fetches the SQLiteDb singleton first, which also gives db a value again after
	 * deserialization. Only a stored sync_complete of 1 counts as finished. A missing admin row
	 * makes getInt throw, and that is caught as false.
	 */
	public boolean wasSyncFinished(Context ctx) {
		boolean r = true;

		Cursor c = null;
		try {

			db =  SQLiteDb.getInstance(ctx);

			c = db.rawQueryDB("SELECT sync_complete FROM admin");
			c.moveToFirst();
			if (c.getInt(0) != 1) {
				r = false;
			}
			c.close();

		} catch (Exception e) {
			TextErrorLogger.appendLog(e, ctx);
			if(c != null) c.close();
			r = false;
		}

		return r;
	}


	/*
	 * Uložení nebo oprava stocktaking_data
	 */


	public void discardUnsavedData(int id, Context ctx){

		// Marks the record as unsaved_canceled only while it is still flagged unsaved = 1, so a
		// record that has already been saved is left alone. GetDataForUpload and
		// saveStocktakingData both skip rows with unsaved_canceled set.
		try {
			ContentValues values = new ContentValues();
			values.put("unsaved_canceled", 1);
			db.getDB().update("stocktaking_data", values, "id_data = ? AND unsaved = 1", 
					new String[]{String.valueOf(id)});
		} catch (Exception e) {
			TextErrorLogger.appendLog(e, ctx);
		}
	}


	/**
	 * The photos of the record's boxes are marked sent or storned first, so they drop out of the
	 * photo upload; then the record is flagged canceled. The file save and the database update are
	 * separate, so a failed update leaves the photos marked.
	 */
	public void DiscardPartnerData(int idData, Context ctx){
		try {
			List<FreezerBox> list = getFreezersBoxesStocktakingdata(idData);
			PhotosStruct photosStruct = loadPhotosStruct(ctx, Global.photofileName);

			photosStruct = photosStruct.setSendedPhotos(photosStruct, list, true);
			this.savePhotosStruct(ctx, photosStruct, Global.photofileName);

			ContentValues values = new ContentValues();
			values.put("canceled", 1);
			db.getDB().update("stocktaking_data", values, "id_data = " + idData, null);

		} catch (Exception e) {
			e.printStackTrace();
			TextErrorLogger.appendLog(e, ctx);
		}
	}

	/**
	 * Loops over the pending upload records, not over every record of the partner. For each record
	 * of this partner, its boxes' photos are marked. The struct is reloaded on each pass, so each
	 * save builds on the one before.
	 */
	public void DiscardPartnerDataId(int idPartner, Context ctx) {
		VectorStocktakingDataCollection dataCollection = GetDataForUpload(ctx);

		try {

			for (int i = 0; i < dataCollection.size(); i++) {
				if (dataCollection.get(i).idPartner == idPartner) {
					List<FreezerBox> list = getFreezersBoxesStocktakingdata(dataCollection.get(i).idSDCInPDA);
					PhotosStruct photosStruct = this.loadPhotosStruct(ctx, Global.photofileName);

					photosStruct = photosStruct.setSendedPhotos(photosStruct, list, true);
					this.savePhotosStruct(ctx, photosStruct, Global.photofileName);
				}
			}

			// The cancel covers every stocktaking_data row with this partner id, not only the
			// pending ones handled in the loop above.
			ContentValues values = new ContentValues();
			values.put("canceled", 1);
			db.getDB().update("stocktaking_data", values, "id_partner = " + idPartner, null);

		} catch (Exception e) {
			TextErrorLogger.appendLog(e, ctx);
			e.printStackTrace();
		}
	}



	/**
	 * Photo marking happens outside the try, so a failure there propagates instead of returning
	 * false. The result is false when no row has this id.
	 */
	public boolean cancelStocktakingData(int id, Context ctx){
		boolean r = true;

		List<FreezerBox> list = getFreezersBoxesStocktakingdata(id);
		PhotosStruct photosStruct = loadPhotosStruct(ctx, Global.photofileName);

		photosStruct = photosStruct.setSendedPhotos(photosStruct, list, true);
		this.savePhotosStruct(ctx, photosStruct, Global.photofileName);

		try {
			ContentValues values = new ContentValues();
			values.put("canceled", 1);
			if(db.getDB().update("stocktaking_data", values, "id_data = ?", 
					new String[]{String.valueOf(id)}) <= 0)
				r = false;
		} catch (Exception e) {
			TextErrorLogger.appendLog(e, ctx);
			e.printStackTrace();
			r = false;
		}
		return r;
	}


	/**
	 * Reverses cancelStocktakingData. Passing false to setSendedPhotos makes the boxes' photos
	 * pending again before the canceled flag is cleared.
	 */
	public boolean setNotCancelStocktakingData(int id, Context ctx){
		boolean r = true;

		try {

			List<FreezerBox> list = getFreezersBoxesStocktakingdata(id);
			PhotosStruct photosStruct = this.loadPhotosStruct(ctx, Global.photofileName);

			photosStruct = photosStruct.setSendedPhotos(photosStruct, list, false);
			this.savePhotosStruct(ctx, photosStruct, Global.photofileName);

			ContentValues values = new ContentValues();
			values.put("canceled", 0);
			if(db.getDB().update("stocktaking_data", values, "id_data = ?", 
					new String[]{String.valueOf(id)}) <= 0)
				r = false;
		} catch (Exception e) {
			TextErrorLogger.appendLog(e, ctx);
			e.printStackTrace();
			r = false;
		}
		return r;
	}

    /**
     * Saves a normal, not unsaved, record, delegating with isUnsavedData false.
     */
    public boolean saveStocktakingData(StocktakingDataCollection data, Context ctx, Application app) {
		return saveStocktakingData(data, false, ctx, app);
	}

	/**
	 * All work runs in one transaction, and endTransaction in finally commits only if
	 * setTransactionSuccessful was reached; any exception rolls back and returns false. Three
	 * cases are handled in order. First, an open record whose id equals data.idSDCInPDA is
	 * updated. Second, an open record found by the partner or subwarehouse lookup is updated.
	 * Otherwise a new row is inserted. "Open" means synchronized, canceled and unsaved_canceled
	 * are all 0.
	 */
	public boolean saveStocktakingData(StocktakingDataCollection data, boolean isUnsavedData, Context ctx,
									   Application app) {
		boolean r = false;
		Cursor c0 = null, c = null;

		try {

			db.getDB().beginTransaction();

			c0 = db.rawQueryDB("SELECT COUNT(*) FROM stocktaking_data WHERE synchronized = 0 AND canceled = 0 AND unsaved_canceled = 0 AND id_data = " + data.idSDCInPDA);
			c0.moveToFirst();
			// Updates the verifier, the unsaved flag and the notes of the record, and publishes
			// its id through Global.setId_stocking_data.
			if (c0.getInt(0) > 0) {
				ContentValues values = new ContentValues();
				values.put("id_user_verified", data.idUserVerified);
				values.put("unsaved", getIntFrom(isUnsavedData));
				values.put("notes", data.notes);
				db.getDB().update("stocktaking_data", values, "id_data = ?", 
						new String[]{String.valueOf(data.idSDCInPDA)});
				int id = data.idSDCInPDA;

				Global.setId_stocking_data(id, ctx, app);

				db.getDB().setTransactionSuccessful();
				r = true;

			} else {
				if (data.idSW != 0) {
					c = db.rawQueryDB("SELECT id_data FROM stocktaking_data WHERE synchronized = 0 AND canceled = 0 AND unsaved_canceled = 0 AND id_partner is NULL AND id_sw = "
							+ ((data.idPartner == 0) ? data.idPartner
								: data.idSW));
				} else {
					c = db.rawQueryDB("SELECT id_data FROM stocktaking_data WHERE synchronized = 0 AND canceled = 0 AND unsaved_canceled = 0 AND id_partner = "
							+ ((data.idPartner == 0) ? data.idPartner
								: data.idSW)
							+ " AND id_sw is NULL");
				}

				// This branch reuses the record found by the lookup. It updates only the verifier
				// and the unsaved flag, so notes are kept as stored, and it leaves data.idSDCInPDA
				// and the Global id unchanged.
				if (c.moveToFirst()) {
					int id = c.getInt(0);

					db.execSQL("UPDATE stocktaking_data SET id_user_verified = " + data.idUserVerified
							+ ", unsaved = " + getIntFrom(isUnsavedData)
							+ " WHERE id_data = " + id);
				} else {
					// A new record starts with every state flag at 0. date_of_creation holds the
					// current time in epoch milliseconds.
					ContentValues values = new ContentValues();
					values.put("id_partner", data.idPartner);
					values.put("id_sw", data.idSW);
					values.put("synchronized", 0);
					values.put("was_overwrited", 0);
					values.put("canceled", 0);
					values.put("date_of_creation", Calendar.getInstance().getTime().getTime());
					values.put("id_user_verified", data.idUserVerified);
					values.put("unsaved", getIntFrom(isUnsavedData));
					values.put("notes", data.notes);
					values.put("unsaved_canceled", 0);
					Long id = db.getDB().insert("stocktaking_data", null, values);

					// The new row id is published both to Global and back into the passed object,
					// so later saves of the same data hit the first branch.
					Global.setId_stocking_data(id.intValue(), ctx, app);

					data.idSDCInPDA = id.intValue();
				}

				db.getDB().setTransactionSuccessful();
				r = true;
			}

		} catch (Exception e) {
			TextErrorLogger.appendLog(e, ctx);
			e.printStackTrace();
			r = false;
		} finally {
			db.getDB().endTransaction();
			if (c0 != null) c0.close();
			if (c != null) c.close();
		}
		return r;
	}

    /**
     * Returns the schema revision from the first admin row, or 0 when the column is NULL. With no
     * admin row, the cursor read throws, and this method does not catch it.
     */
    public int getRevision(){
		int result = 0;
        Cursor c = db.rawQueryDB("SELECT revision FROM admin");
        c.moveToFirst();
            if (! c.isNull(0))
                result = c.getInt(0);

			c.close();

		return result;
    }

    // získat zda je požadován heslo pro kod strediska

    public int userCodeRequired(Integer id_partner, Integer id_sw, Context ctx) {

        // Return codes: -2 when getWarehouseId gives a negative value (both its not-found -1 and
        // its error -2), -1 on an exception here, 0 when the warehouse row is missing, and
        // otherwise the stored code_required. Example: a partner whose warehouse has code_required
        // 1 gives 1.
        int result = -1;
        try {

        Cursor c;
        Integer codeRequired = null;
        int id_warehouse = getWarehouseId(id_partner, id_sw, ctx);
        if (id_warehouse < 0) {
            result = -2;
        } else {

            c = db.rawQueryDB("SELECT code_required FROM warehouse WHERE id_warehouse = " + id_warehouse);

            if (c.moveToFirst()){
                codeRequired = c.getInt(0);
            }

            // codeRequired stays null only when the warehouse query returned no row, and that case
            // maps to 0.
            result = (codeRequired == null) ? 0 : codeRequired;
        }

        } catch (Exception e) {
			TextErrorLogger.appendLog(e, ctx);
            result = -1;
            e.printStackTrace();
        }
		return result;
    }


	/**
	 * Looks in partners when idPartner is positive and in subwarehouses otherwise, so a partner id
	 * of 0 or below means "use the subwarehouse". Returns -1 when no row is found or an error
	 * occurs.
	 */
	public int getIdWarehousePartnerOrSubwarehouse(int idPartner, int idSubwarehouse, Context ctx){

		Cursor c = null;

		try{
			if(idPartner > 0){
				c = db.rawQueryDB("SELECT id_warehouse FROM partners WHERE id_partner = " + idPartner);
				c.moveToFirst();
				if(c.getCount() > 0){
					int i = c.getInt(0);
					c.close();
					return i;
				}
			} else {
				c = db.rawQueryDB("SELECT id_warehouse FROM subwarehouses WHERE id_sw = " + idSubwarehouse);
				c.moveToFirst();
				if(c.getCount() > 0){
					int i = c.getInt(0);
					c.close();
					return i;
				}
			}
		} catch (Exception e) {
			TextErrorLogger.appendLog(e, ctx);
			e.printStackTrace();
			c.close();
		}
		return -1;
	}

	/**
	 * True only when idWarehouse is positive, its row exists and code_required is exactly 1. A
	 * missing row, any other value, or an error gives false.
	 */
	public boolean isWarehouseCodeRequired(int idWarehouse, Context ctx){

		boolean r = true;

		Cursor c = null;

		if (idWarehouse > 0) {
			try {
				c = db.rawQueryDB("SELECT code_required FROM warehouse WHERE id_warehouse = " + idWarehouse);
				c.moveToFirst();
				if (c.getCount() > 0) {
					int codeRequired = c.getInt(0);
					if (codeRequired == 1) {
						return r;
					}
				}
			} catch (Exception e) {
				c.close();
				e.printStackTrace();
				TextErrorLogger.appendLog(e, ctx);
			}
		}
		return false;
	}

	/**
	 * Codes come back sorted by username. The result is null if the query itself throws, and an
	 * empty list when the warehouse has no codes.
	 */
	public List<UserCode> getUserCodes(int warehouseId, Context ctx) {
		List<UserCode> r = null;

		try {

			Cursor c = db.rawQueryDB("SELECT * FROM user_codes WHERE id_warehouse = " + warehouseId + " ORDER BY username");
			r = getUserCodeFromCursor(c, ctx);

		} catch (Exception e) {
			e.printStackTrace();
			TextErrorLogger.appendLog(e, ctx);
		}

		return r;
	}

	/**
	 * Reads columns 1 to 4 of each user_codes row; column 0 is skipped. The cursor is closed after
	 * a non-empty read.
	 */
	private List<UserCode> getUserCodeFromCursor(Cursor c, Context ctx) {
		List<UserCode> r = new ArrayList<>();

		try {
			if (c.moveToFirst()) {

				for (int i = 0; i < c.getCount(); i++) {
					UserCode userCode = new UserCode();
					userCode.idUser = c.getInt(1);
					userCode.idWarehouse = c.getInt(2);
					userCode.username = c.getString(3);
					userCode.code = c.getString(4);
					r.add(userCode);
					c.moveToNext();
				}
				c.close();
			}

		} catch (Exception e) {
			c.close();
			e.printStackTrace();
			TextErrorLogger.appendLog(e, ctx);
		}

		return r;
	}

	/**
	 * Returns the verifier of the most recent record, meaning the highest id_data with a non-zero
	 * id_user_verified, or -1 when there is none.
	 */
	public int getLastUserIdInUserCode(Context ctx) {
		int r = -1;
		Cursor c = null;
		try {

			c = db.rawQueryDB("SELECT id_user_verified FROM stocktaking_data WHERE id_user_verified != 0 ORDER BY id_data desc LIMIT 1");
			c.moveToFirst();

			if (c.getCount() == 1)
				r = c.getInt(0);
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
			TextErrorLogger.appendLog(e, ctx);
			c.close();
		}

		return r;
	}

	/*
       Vrací
		-1 jestliže nenalezlo
		-2 vyjímka
		>0 datový řádek z cursoru
     */
	private int getWarehouseId(Integer id_partner, Integer id_sw, Context ctx){
		// A null or non-positive partner id falls back to the subwarehouse lookup. Example:
		// id_partner null and id_sw 7 queries subwarehouses for id_sw = 7. If id_sw is also null,
		// the SQL compares with null, matches nothing, and the result is -1.
		int result = -1;
		String cmd = "";
		if (id_partner != null) {
			if (id_partner > 0) {
				cmd = "SELECT id_warehouse FROM partners WHERE id_partner = "
						+ id_partner;
			} else {
				cmd = "SELECT id_warehouse FROM subwarehouses WHERE id_sw = "
						+ id_sw;
			}
		} else {
			cmd = "SELECT id_warehouse FROM subwarehouses WHERE id_sw = "
					+ id_sw;
		}

		try {
			Cursor c;

			c = db.rawQueryDB(cmd);
			// id_warehouse stays null only when the query returned no row, which keeps the result
			// at -1.
			Integer id_warehouse = null;
			if (c.moveToFirst())
				id_warehouse = c.getInt(0);

			if (id_warehouse != null) {
				result = id_warehouse;
			}

		} catch (Exception e) {
			TextErrorLogger.appendLog(e, ctx);
			e.printStackTrace();
			result = -2;
		}

		return result;
	}

    /**
     * Writes the revision to every admin row. updateDb reads it back through getRevision.
     */
    public void setRevision(int revision){
		db.execSQL("UPDATE admin SET revision = "+ revision);
    }

    /*
	 * nastaví kritickou aktualizaci
     */
    public void setCriticalUpdate() {
		// Sets the critical_update flag on every admin row. Nothing shown here clears it.
		db.execSQL("UPDATE admin SET critical_update = 1");

    }

	/**
	 * A plain call to the service's test method. The reply is ignored and failures are only
	 * logged.
	 */
	public void callWebServices(Context ctx){

        WebService ws = new WebService();

		try {
			ws.Test_HelloWorld(10);
		} catch (Exception e) {
			TextErrorLogger.appendLog(e, ctx);
		}
	}

	/**
	 * Sets a 15000 timeout on the passed client, and that setting stays on it after the call. The
	 * service counts as online only when it answers exactly "Hi!". A null reply throws inside the
	 * try and yields false.
	 */
	public boolean isOnlineWS(WebService ws, Context ctx){
		boolean r = false;

		try {
			ws.timeOut = 15000;
			String text = ws.Test_HelloWorld(0);
			r = (text.equals("Hi!")) ? true : false;
		}catch (Exception e) {
			TextErrorLogger.appendLog(e, ctx);
			e.printStackTrace();
		}
		return r;
	}

    /*
     * Jestliže je zaškrtnuto, vrátí pouze k odeslání, pokud parametr false - všechna needitovaná data
     */
	public Cursor getStocktakingDataNotCanceled(boolean unsavedIsFalse){
		// The caller owns the returned cursor, which is not positioned, and must close it. Both
		// forms exclude records flagged is_edited.
		Cursor c;
		if(unsavedIsFalse){
			c = db.rawQueryDB("SELECT * FROM stocktaking_data WHERE canceled = 0 AND synchronized = 0 AND is_edited = 0");
		} else {
			c = db.rawQueryDB("SELECT * FROM stocktaking_data WHERE is_edited = 0");
		}
        return c;
    }

	/**
	 * Counts the boxes stored for one record through the DataSource held by Global, not through
	 * this instance's db. Returns -1 on error.
	 */
	public int getBoxesCount(int idData, Context ctx) {
		int r;
		try {
			Cursor cursor = Global.getDataSource(ctx).db.rawQueryDB("SELECT COUNT(*) FROM freezers WHERE id_data = " + idData);
			cursor.moveToFirst();
			r = cursor.getInt(0);
			cursor.close();
		} catch (Exception e) {
			TextErrorLogger.appendLog(e, ctx);
			e.printStackTrace();
			r = -1;
		}
		return r;
	}

    /**
     * Returns an unpositioned cursor over one record, and the caller must close it.
     */
    public Cursor getStockData(int idData) {
        Cursor c;
        c = db.rawQueryDB("SELECT * FROM stocktaking_data where id_data = "
                + idData);
        return c;
    }


	/**
	 * Builds the full upload vector, freezers included, just to test whether any pending record
	 * belongs to this partner.
	 */
	public boolean isPartnerHasNotStornedData(int idPartner, Context ctx) {
		VectorStocktakingDataCollection dataCollection = GetDataForUpload(ctx);
		try {

			for (int i = 0; i < dataCollection.size(); i++) {
				if (dataCollection.get(i).idPartner == idPartner) {
					return true;
				}
			}
		} catch (Exception e) {
			TextErrorLogger.appendLog(e, ctx);
		}
		return false;
	}

	/**
	 * Same test as isPartnerHasNotStornedData, matched on the subwarehouse id.
	 */
	public boolean isSubwarehouseHasNotStornedData(int idSW, Context ctx) {
		VectorStocktakingDataCollection dataCollection = GetDataForUpload(ctx);
		try {

			for (int i = 0; i < dataCollection.size(); i++) {
				if (dataCollection.get(i).idSW == idSW) {
					return true;
				}
			}
		} catch (Exception e) {
			TextErrorLogger.appendLog(e, ctx);
		}
		return false;
	}


    /**
     * Builds a display line from three columns, using the partner row when one exists and
     * otherwise the subwarehouse joined with its warehouse. Null parts are dropped by text
     * replacement. Example: "a, b, null" loses ", null" and becomes "a, b", while "a, null, c"
     * loses "null," and becomes "a,  c". A subwarehouse that does not exist makes getString throw,
     * and the result is "".
     */
    public String getPartnerOrSubwarehouse(int id_partner, int id_sw, Context ctx){
        String partner_or_warehouse = "";
        try {
            Cursor cp = Global.getDataSource(ctx).db
                    .rawQueryDB("SELECT * FROM partners WHERE id_partner = " + id_partner);
            cp.moveToFirst();
            if (cp.getCount() > 0) {
                String s = cp.getString(1) + ", ";
                s += cp.getString(2) + ", ";
                s += cp.getString(4);
                partner_or_warehouse = s;
                cp.close();

                partner_or_warehouse = partner_or_warehouse.replace("null,",
                        "");
                partner_or_warehouse = partner_or_warehouse.replace(", null",
                        "");

            } else {
                Cursor cs = Global.getDataSource(ctx).db.rawQueryDB("SELECT " + SQLiteDb.columns_subwarehouses[0]
                        + ", " + SQLiteDb.columns_subwarehouses[1]
                        + ", " + SQLiteDb.columns_warehouses[1]
                        + " FROM subwarehouses INNER JOIN warehouse ON subwarehouses.id_warehouse = warehouse.id_warehouse WHERE id_sw = " + id_sw);
                cs.moveToFirst();
                String s = cs.getString(0) + ", ";
                s += cs.getString(1) + ", ";
                s += cs.getString(2);
                partner_or_warehouse = s;

                partner_or_warehouse = partner_or_warehouse.replace("null,",
                        "");
                partner_or_warehouse = partner_or_warehouse.replace(", null",
                        "");
            }
        } catch (Exception e) {
            TextErrorLogger.appendLog(e, ctx);
            e.printStackTrace();
            partner_or_warehouse = "";
        }

        return partner_or_warehouse;
    }


	/**
	 * Prefers any updated_partners row for the partner, whatever its canceled or synchronized
	 * flags, and falls back to the partners row. The cursor comes back positioned on its first
	 * row, may be empty, and must be closed by the caller; the result is null on error.
	 */
	public Cursor getUpdatedPartnerOrPartner(int id_partner, Context ctx){

		Cursor c;


			try {


                c = Global.getDataSource(ctx).db
                        .rawQueryDB("SELECT * FROM updated_partners WHERE id_partner = " + id_partner);
                if(!c.moveToFirst()) {
                    c.close();
                    c = Global.getDataSource(ctx).db
                            .rawQueryDB("SELECT * FROM partners WHERE id_partner = " + id_partner);
                    c.moveToFirst();
                }

			} catch (Exception e) {
				TextErrorLogger.appendLog(e, ctx);
				e.printStackTrace();
                c = null;
			}

		return c;
	}


	/**
	 * Returns the partners row positioned on its first row. It may be empty, the caller closes it,
	 * and the result is null on error.
	 */
	public Cursor getPartnerOnly(int id_partner, Context ctx){

		Cursor c;

			try {


				c = Global.getDataSource(ctx).db
						.rawQueryDB("SELECT * FROM partners WHERE id_partner = " + id_partner);
				c.moveToFirst();

			} catch (Exception e) {
				TextErrorLogger.appendLog(e, ctx);
				e.printStackTrace();
                c = null;
			}

		return c;
	}

	/**
	 * Returns the subwarehouse row positioned on its first row, with the same ownership and
	 * null-on-error rules as getPartnerOnly.
	 */
	public Cursor getSubwarehouse(int id_sw, Context ctx){

		Cursor c;

			try {

				c = Global.getDataSource(ctx).db
						.rawQueryDB("SELECT * FROM subwarehouses WHERE id_sw = " + id_sw);
				c.moveToFirst();

			} catch (Exception e) {
				TextErrorLogger.appendLog(e, ctx);
				e.printStackTrace();
				c = null;
			}
		return c;
	}


    /**
     * Freezer types come back ordered by order_num. The cursor is unpositioned and the caller must
     * close it.
     */
    public Cursor getTypeOfFreezers(Context ctx) {
        Cursor c;
        try {
            c = db.rawQueryDB("SELECT * FROM type_of_freezers ORDER BY order_num ASC");
        } catch (Exception e) {
			TextErrorLogger.appendLog(e, ctx);
			e.printStackTrace();
			c = null;
		}

		return c;
	}


	/**
	 * Returns every label in an unpositioned cursor, or null on error.
	 */
	public Cursor getLabelsOfFreezers(Context ctx){
		Cursor c;

			try {

				c = db.rawQueryDB("SELECT * FROM labels");

			} catch (Exception e) {
				TextErrorLogger.appendLog(e, ctx);
				e.printStackTrace();
				c = null;
			}
		return c;
	}



	/**
	 *        	[0] - idFreezerInPDA / id boxu
	 *        	[1] - idTOF
	 *        	[2] - idLable
	 *        	[3] - inventoryNumber
	 *        	[4] - plateNumber
	 *        	[5] - sAPNumber
	 *        	[6] - description of damage
	 *          [8] - idFoundFreezer
	 */

	public List<FreezerBox> getFreezersBoxesStocktakingdata(int idData){
		// Builds the box list of one record by column position, skipping column 7. It has no try,
		// so query errors reach the caller. The result is an empty list when the record has no
		// boxes.
		Cursor c = db.rawQueryDB("SELECT * FROM freezers WHERE id_data = " + idData);
		List<FreezerBox> r = new ArrayList<>();

		if(c.moveToFirst()){
			for(int i = 0; i < c.getCount(); i++){
				FreezerBox item = new FreezerBox();
				item.id = c.getInt(0);
				item.idTOF = c.getInt(1);
				item.idLabel = c.getInt(2);
				item.inventoryNumber = c.getString(3);
				item.plateNumber = c.getString(4);
				item.sAPNumber = c.getString(5);
				item.notes = c.getString(6);
				item.idFoundFreezer = c.getInt(8);
				c.moveToNext();
				r.add(item);
			}
		}
		c.close();
		return r;
	}

	/**
	 * Returns "" when the freezer type is not found.
	 */
	public String getNameTOFBox(int id){
		String r = "";

		Cursor c = db.rawQueryDB("SELECT name FROM type_of_freezers WHERE id_tof = " + id);

		if(c.moveToFirst())
			r = c.getString(0);

		return r;
	}

	/**
	 * Returns "" when the label is not found.
	 */
	public String getNameLabelBox(int id){
		String r = "";

		Cursor c = db.rawQueryDB("SELECT label_name FROM labels WHERE id_label = " + id);

		if(c.moveToFirst())
			r = c.getString(0);

		return r;
	}


	/**
	 * Each of the three search texts is matched against the inventory, SAP and plate numbers, and
	 * any hit among the nine tests selects the freezer. No % is added, so LIKE needs the whole
	 * lowered column to equal the text, unless the text itself contains % or _. The inner joins
	 * drop freezers whose type or label is missing locally. A null text makes formatting throw,
	 * and the result is an empty list.
	 */
	public List<FoundFreezer> searchFreezers(String text1, String text2, String text3, Context context){
		List<FoundFreezer> r = new ArrayList<>();

		try {
			Cursor c = db.rawQueryDB("SELECT df.id_freezer, df.id_label, df.id_tof, df.inventory_num, df.plate_num, df.sap_num, tof.name AS tof_name, l.label_name " +
					"FROM dowloaded_freezers df JOIN type_of_freezers tof ON tof.id_tof = df.id_tof JOIN labels l ON l.id_label = df.id_label " +
					"WHERE LOWER(inventory_num) LIKE ? " +
					"OR LOWER(sap_num) LIKE ? " +
					"OR LOWER(plate_num) LIKE ? " +
					"OR LOWER(inventory_num) LIKE ? " +
					"OR LOWER(sap_num) LIKE ? " +
					"OR LOWER(plate_num) LIKE ? " +
					"OR LOWER(inventory_num) LIKE ? " +
					"OR LOWER(sap_num) LIKE ? " +
					"OR LOWER(plate_num) LIKE ?",
					new String[]{
							formatFreezerNumberForSearch(text1),
							formatFreezerNumberForSearch(text1),
							formatFreezerNumberForSearch(text1),
							formatFreezerNumberForSearch(text2),
							formatFreezerNumberForSearch(text2),
							formatFreezerNumberForSearch(text2),
							formatFreezerNumberForSearch(text3),
							formatFreezerNumberForSearch(text3),
							formatFreezerNumberForSearch(text3)});

			c.moveToFirst();
			for(int i = 0; i < c.getCount(); i++){
				FoundFreezer item = new FoundFreezer();

				item.id = c.getInt(0);
                item.idLabel = c.getInt(1);
                item.idTOF = c.getInt(2);
				item.inventoryNumber = c.getString(3);
				item.plateNumber = c.getString(4);
				item.sAPNumber = c.getString(5);
                item.typeName = c.getString(6);
                item.labelName = c.getString(7);

                c.moveToNext();
				r.add(item);
			}
			c.close();
		} catch (Exception e) {
			TextErrorLogger.appendLog(e, context);
			e.printStackTrace();
		}
		return r;
	}

	/**
	 * Collects the pending partner edits for upload. Column 0 becomes idUpdateInPDA, which the
	 * server echoes back as idPDA for setPartnersUpdateSynchronized.
	 */
	public VectorPartnerUpdate getPartnerUpdatesForUpload(Context ctx){
		VectorPartnerUpdate vpu = new VectorPartnerUpdate();

		Cursor c = null;

		try {
			c = db.rawQueryDB("SELECT * FROM updated_partners WHERE canceled = 0 and synchronized = 0");
			c.moveToFirst();

			for (int i = 0; i < c.getCount(); i++) {

				PartnerUpdate toAdd = new PartnerUpdate();
				toAdd.idUpdateInPDA = c.getInt(0);
				toAdd.idPartner = c.getInt(1);
				toAdd.regNum = c.getString(6);
				toAdd.firm = c.getString(2);
				toAdd.street = c.getString(3);
				toAdd.city = c.getString(4);
				toAdd.zip = c.getString(5);
				toAdd.contactPerson = c.getString(7);
				toAdd.telephone = c.getString(8);
				toAdd.email = c.getString(9);
				toAdd.notes = c.getString(10);

				vpu.add(toAdd);
				c.moveToNext();

			}
			c.close();
		} catch (Exception e) {
			TextErrorLogger.appendLog(e, ctx);
			e.printStackTrace();
			c.close();
		}
		return vpu;
	}

	/**
	 * Marks each reported edit as synchronized. Rows that are already synchronized are not
	 * matched, so repeating a report changes nothing.
	 */
	public void setPartnersUpdateSynchronized(VectorPartnerUpdateUploadReport vpuur, Context ctx){

		try {
			for (int i = 0; i < vpuur.size(); i++) {
				ContentValues values = new ContentValues();
				values.put("synchronized", 1);
				db.getDB().update("updated_partners", values, "id_updated_partner = ? AND synchronized = 0", 
						new String[]{String.valueOf(vpuur.get(i).idPDA)});
			}
		} catch (Exception e) {
			TextErrorLogger.appendLog(e, ctx);
			e.printStackTrace();
		}
	}

    /**
     * A record is pending when it is not synchronized, not canceled, not unsaved_canceled and not
     * edited. Each pending record gets its boxes read from the freezers table. If an error occurs
     * partway, the records gathered so far are still returned.
     */
    public VectorStocktakingDataCollection GetDataForUpload(Context ctx) {
        VectorStocktakingDataCollection dataCollectionVector = new VectorStocktakingDataCollection();
		Cursor cursor = null;
		Cursor freezerCursor = null;
		try {
			cursor = db
					.rawQueryDB(
							"SELECT * FROM stocktaking_data WHERE synchronized = 0 AND canceled = 0 AND unsaved_canceled = 0 AND is_edited = 0");
			cursor.moveToFirst();
			FreezerInStocktakingDataCollection freezer;

			for (int j = 0; j < cursor.getCount(); j++) {
				StocktakingDataCollection dataCollection = dataFromDbRow(cursor);
				Log.e("getDataUpload " + j, String.valueOf(dataCollection.idUserVerified));

                VectorFreezerInStocktakingDataCollection vector = new VectorFreezerInStocktakingDataCollection();
				// setFreezers
				freezerCursor = db
						.rawQueryDB("SELECT * FROM freezers WHERE id_data = "
								+ dataCollection.idSDCInPDA);
				freezerCursor.moveToFirst();
				for(int i = 0; i < freezerCursor.getCount(); i++) {
                    freezer = freezerFromDbRow(freezerCursor);
					vector.add(freezer);
                    freezerCursor.moveToNext();
                }
                // The freezers vector is attached only when it has entries, so a record with no
                // boxes keeps whatever freezers value its constructor set.
                if (vector.size() > 0) {
                    dataCollection.freezers = vector;
                }

				// add new
				dataCollectionVector.add(dataCollection);
				freezerCursor.close();
				cursor.moveToNext();
			}

		} catch (Exception e) {
			TextErrorLogger.appendLog(e, ctx);
			e.printStackTrace();
			freezerCursor.close();
		} finally {
			cursor.close();
		}
        return dataCollectionVector;
    }


	/**
	 * Looks only at records already synchronized, and returns true if the partner has at least
	 * one.
	 */
	public boolean isPartnerHaveData(int partnerId){

		Cursor c = db.rawQueryDB("SELECT * FROM stocktaking_data WHERE id_partner = ? AND synchronized = 1",
				new String[]{String.valueOf(partnerId)});
		c.moveToFirst();

		Log.e("partnercount", String.valueOf(c.getCount()));

		if(c.getCount() > 0)
			return true;
		else
			return false;
	}


	/*
     * 0 - idSDCInPDA
     * 1 - idPartner
     * 2 - identificator subwarehouses
     * 7 - id uživatele co ověřil přes admin code
     * 10 - poznámky
     */
    public StocktakingDataCollection dataFromDbRow(Cursor dataCursor) {
        // Maps a stocktaking_data row by position: column 0 is the local id, 1 the partner, 2 the
        // subwarehouse, 7 the verifier and 10 the notes.
        StocktakingDataCollection dataCollection = new StocktakingDataCollection();
        // overwriteQuestion is null
        dataCollection.isOverwriteNull = true;
        dataCollection.idPartner = dataCursor.getInt(1);
        dataCollection.idSW = dataCursor.getInt(2);
        dataCollection.idSDCInPDA = dataCursor.getInt(0);
        dataCollection.idUserVerified = dataCursor.getInt(7);
		dataCollection.notes = dataCursor.getString(10);

        return dataCollection;
    }

	/*
	 * idFreezerInPDA = 0
	 * idTOF = 1
	 * idLabel = 2
	 * inventoryNumber = 3
	 * plateNumber = 4
	 * sAPNumber = 5
	 * damageDescription = 6
	 * idFoundFreezer = 8
	 */

    private FreezerInStocktakingDataCollection freezerFromDbRow(Cursor freezerFromDb) {
        // Maps a freezers row by position in the same layout as getFreezersBoxesStocktakingdata.
        // Column 8 fills idFreezerInfoLoadedFrom.
        FreezerInStocktakingDataCollection collectionFreezer = new FreezerInStocktakingDataCollection();
        collectionFreezer.damageDescription = freezerFromDb.getString(6);
        collectionFreezer.idLabel = freezerFromDb.getInt(2);
        collectionFreezer.idTOF = freezerFromDb.getInt(1);
        collectionFreezer.inventoryNumber = freezerFromDb.getString(3);
        collectionFreezer.plateNumber = freezerFromDb.getString(4);
        collectionFreezer.sAPNumber = freezerFromDb.getString(5);
		collectionFreezer.idFreezerInPDA = freezerFromDb.getInt(0);
		collectionFreezer.idFreezerInfoLoadedFrom = freezerFromDb.getInt(8);
        return collectionFreezer;
    }

    /**
     * For each report item, only a still-unsynchronized record is marked synchronized.
     * was_overwrited becomes 1 only when the report carries an overwrite answer and that answer is
     * true; a missing answer stores 0.
     */
    public void SetDataSynchronized(VectorStocktakingDataCollectionUploadReport vector, Context ctx) {

		try {

			for (int i = 0; i < vector.size(); i++) {
				ContentValues values = new ContentValues();
				values.put("synchronized", 1);

				StocktakingDataCollectionUploadReport item = vector.get(i);
				int overWrite = (item.isOverwriteQuestionNull) ? 0
						: ((item.overwriteQuestion) ? 1 : 0);
				values.put("was_overwrited", overWrite);
				db.getDB().update("stocktaking_data", values, "id_data = " + item.idPDA + " AND synchronized = 0",
						null);

            }
		} catch (Exception e) {
			TextErrorLogger.appendLog(e, ctx);
			e.printStackTrace();
		}

    }

	/**
	 * Returns "" when the partner is missing, because getString on an empty cursor throws and the
	 * error is caught.
	 */
	public String getPartnerName(int idPartner, Context ctx){
		String name = "";
		try {
			Cursor c = db.rawQueryDB("SELECT firm FROM partners WHERE id_partner = " + idPartner);
			c.moveToFirst();
			name = c.getString(0);
		} catch (Exception e) {
			TextErrorLogger.appendLog(e, ctx);
			e.printStackTrace();
		}
		return name;
	}


	/**
	 * The sent-log count is kept as text in the file_name column of the first row. A missing row
	 * gives 0, and text that does not parse throws and also gives 0.
	 */
	public int getErrorsCountSended(Context ctx){

		int countSended = 0;
		Cursor c = null;
		try{
			c = db.rawQueryDB("SELECT file_name FROM uploaded_error_logs");
			c.moveToFirst();
			if(c.getCount() > 0){
				countSended = Integer.valueOf(c.getString(0));

			}
			c.close();
		} catch(Exception e) {
			TextErrorLogger.appendLog(e, ctx);
		}
		return countSended;
	}

	/**
	 * Updates the stored count in every row when one exists, or creates the row through
	 * insertRowTable.
	 */
	public void setErrorsCountSended(int countSended, Context ctx){

		Cursor c = null;


		try{
			c = db.rawQueryDB("SELECT * FROM uploaded_error_logs");
			c.moveToFirst();
			if(c.getCount() > 0){
				ContentValues values = new ContentValues();
				values.put("file_name", String.valueOf(countSended));
				db.getDB().update("uploaded_error_logs", values, null, null);

			} else {
				db.insertRowTable(String.valueOf(countSended));
			}
		}catch (Exception e) {
			TextErrorLogger.appendLog(e, ctx);
		}
	}

	/**
	 * Trims, lower-cases and strips leading zeros. Example: " 00A12 " becomes "a12", and "000"
	 * becomes the empty string. A null input throws.
	 */
	private String formatFreezerNumberForSearch(String toFormat){
		return toFormat.trim().toLowerCase().replaceAll("^[0]+", "");
	}


	/**
	 * True only when the number of downloaded freezers for the partner equals addingBoxesCount,
	 * for example 4 stored and 4 being added. Otherwise, or on error, the result is false.
	 */
	public boolean isSameNumberAddingBoxesAndDB(int addingBoxesCount, int idPartner, Context ctx){
		boolean result = false;

		try{
			Cursor c = db.rawQueryDB("SELECT COUNT(*) FROM dowloaded_freezers WHERE id_partner = " + idPartner);
			c.moveToFirst();
			if(c.getCount() > 0){
				int test = c.getInt(0);
				Log.e("pocetboxů v DB a idPartner", String.valueOf(c.getInt(0) + " " + String.valueOf(idPartner)));
				if(test == addingBoxesCount){
					c.close();
					return true;
				}

			}
		} catch(Exception e) {
			TextErrorLogger.appendLog(e, ctx);
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * A TreeSet removes duplicate partner ids and sorts them ascending. Only records that are not
	 * canceled and not edited count, whether or not they are synchronized.
	 */
	public Integer[] getPartnersIdWhereStocktakingdataNotCanceled(Context ctx){
		Cursor c = null;
		Set<Integer> partnersIds = new TreeSet<>();

		try{
			c = db.rawQueryDB("SELECT id_partner FROM stocktaking_data WHERE canceled = 0 AND is_edited = 0");
			c.moveToFirst();

            if(c.getCount() > 0){
                for(int i = 0; i < c.getCount(); i++){
                    partnersIds.add(c.getInt(0));
					c.moveToNext();
                }
			}
            c.close();
		} catch (Exception e) {
			TextErrorLogger.appendLog(e, ctx);
			e.printStackTrace();
		}
        return partnersIds.toArray(new Integer[0]);
	}

	/**
	 * Decodes the photo file and compresses it again at the given quality (0 to 100; PNG ignores
	 * it). It returns the bytes only if the vector holds as many bytes as the compressed array. A
	 * missing file, a failed copy or an exception yields an empty vector.
	 */
	public VectorByte loadPictureFromPhoto(Photo photo, Context ctx, int quality){

		File imgFile;
		VectorByte vector = new VectorByte();

		try {

		try {
			 imgFile = new File(photo.path, photo.fileName);

			if(imgFile.exists()){
				Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				myBitmap.compress(getCompressFormatType(photo.mimeType), quality, stream);

				byte[] byteArray = stream.toByteArray();
				vector = getVectorFromArray(byteArray, ctx, photo, quality);

				if(vector.size() == byteArray.length)
					return vector;
				else return new VectorByte();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		} catch (Exception e) {
			e.printStackTrace();
			TextErrorLogger.appendLog(e, ctx);
		}

		return vector;
	}



	/**
	 * JPEG is chosen only when mimeType equals the MIME type the platform maps to "jpg"; every
	 * other type, including an unknown one, compresses as PNG. A null mimeType throws.
	 */
	public Bitmap.CompressFormat getCompressFormatType(String mimeType){

		final String JPEG = MimeTypeMap.getSingleton().getMimeTypeFromExtension("jpg");

		if (mimeType.equals(JPEG))
			return Bitmap.CompressFormat.JPEG;
		else
			return Bitmap.CompressFormat.PNG;

	}

	/**
	 * An OutOfMemoryError while copying is caught and yields an empty vector. The size check in
	 * loadPictureFromPhoto then returns an empty result.
	 */
	private VectorByte getVectorFromArray(byte[] byteArray, Context ctx, Photo photo, int quality){
		VectorByte vector = new VectorByte();

		try{
            vector = new VectorByte(byteArray);
        } catch(OutOfMemoryError e) {
            e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			TextErrorLogger.appendLog(e, ctx);
		}


		return vector;
	}

	public void loadPhotos(PhotosStruct photosStruct, Context ctx, String fileName){

		if(photosStruct == null)
			loadPhotosStruct(ctx.getApplicationContext(), fileName);
	}


	/**
	 * Reads the serialized PhotosStruct from the app's private files and copies it into a fresh
	 * instance through setStruct. When the file is missing, an empty struct is created and saved
	 * at once, so the file exists afterwards. Read or class errors are only printed, and an empty
	 * struct that is not saved is returned.
	 */
	public PhotosStruct loadPhotosStruct(Context context, String fileName){
		PhotosStruct photosStruct = new PhotosStruct();

		try {
			File file = context.getApplicationContext().getFileStreamPath(fileName);
			if(file.exists()){

				FileInputStream fis = new FileInputStream(file);
				try {
					ObjectInputStream is = new ObjectInputStream(fis);
					photosStruct = new PhotosStruct();		// potřebné naplnit novými daty - jinak není nutno zde vytvořit new - objekt
					photosStruct.setStruct((PhotosStruct) is.readObject());

					is.close();
				} finally {
					fis.close();
				}

				Log.e("Photos", "Load");

			} else {
				photosStruct = new PhotosStruct();
				Log.e("Photos", "Load new");
				savePhotosStruct(context, photosStruct,  fileName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return photosStruct;
	}


	/**
	 * Rewrites the whole file with the current struct, because openFileOutput in MODE_PRIVATE
	 * replaces the existing content. Failures are only printed, so the caller cannot tell whether
	 * it was saved.
	 */
	public void savePhotosStruct(Context context, PhotosStruct photosStruct, String fileName){

		try {
			FileOutputStream fos = context.getApplicationContext().openFileOutput(fileName, Context.MODE_PRIVATE);
			ObjectOutputStream os = new ObjectOutputStream(fos);
			os.writeObject(photosStruct);
			os.close();

			Log.e("Photos", "Save");

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Appends a new photo, not yet sent, for box idBox. It bumps the struct's index counter and
	 * saves the whole struct right away.
	 */
	public void addPhotoToStruct(PhotosStruct photosStruct, String path, String fileX, String fileName, Context ctx, int idBox, String mimeType){
		if(photosStruct.getPhotos() == null)
			loadPhotos(photosStruct, ctx, fileName);

		Photo photo = new Photo(idBox, path, fileX, mimeType,false);
		photosStruct.setIndex(photosStruct.getIndex() + 1);
		photosStruct.getPhotos().add(photo);
		savePhotosStruct(ctx, photosStruct, fileName);

	}

	/**
	 * Deletes the photo index file if present. The picture files themselves stay.
	 */
	public void deletePhotosStruct(Context context, String fileName){

		try {
			File file = context.getApplicationContext().getFileStreamPath(fileName);
			if(file.exists()){
				file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes the entry at index from the struct and saves the file.
	 */
	public void deletePhotoFromStruct(PhotosStruct photosStruct, Context ctx, int index, String fileName){
		photosStruct.removePhotoFromStruct(index);
		savePhotosStruct(ctx, photosStruct, fileName);
	}


	/**
	 * Marks every photo whose idSDCinPDA equals idBox as sent or storned, then saves the struct
	 * once.
	 */
	public void stornoPhotosFromStructWhereIdBox(PhotosStruct photosStruct, Context ctx, int idBox, String fileName){

		for(Photo photo : photosStruct.getPhotos()){
			if(photo.idSDCinPDA == idBox){
				photo.isSendedOrStorned = true;
			}
		}
		savePhotosStruct(ctx, photosStruct, fileName);
	}


	/**
	 * Calls stornoPhotosFromStructWhereIdBox for each freezer of the record, which saves the file
	 * once per freezer.
	 */
	public void stornoPhotosFromStructFromStocktakingDataCollection(StocktakingDataCollection data, PhotosStruct photosStruct, Context ctx, String fileName){
		for(FreezerInStocktakingDataCollection freezer : data.freezers){
			stornoPhotosFromStructWhereIdBox(photosStruct, ctx, freezer.idFreezerInPDA, fileName);
		}
	}

	/**
	 * Looks the extension up in lower case. For example, "img.JPG" yields "JPG", and then the MIME
	 * type the platform maps to "jpg". The result is null when the extension is unknown.
	 */
	public String getMimeType(String urlFile){

		String type = null;
		String extension = MimeTypeMap.getFileExtensionFromUrl(urlFile);
		if (extension != null) {
			final MimeTypeMap mime = MimeTypeMap.getSingleton();
			type = mime.getMimeTypeFromExtension(extension.toLowerCase());
		}
		return type;
	}

	/**
	 * A one-step schema migration: when the stored revision is below 1918, it adds the is_edited
	 * column and then records 1918, so it does not run again. If getRevision throws, for example
	 * when there is no admin row, the error is logged and nothing changes.
	 */
	public void updateDb(Context ctx){

		try {

			String query = null;

			int curRevision = getRevision();
			if(curRevision < 1918) {
				query = "ALTER TABLE stocktaking_data ADD COLUMN is_edited INTEGER DEFAULT 0";
				db.execSQL(query);
				setRevision(1918);
			}
		} catch (Exception e) {
			e.printStackTrace();
			TextErrorLogger.appendLog(e, ctx);
		}
	}

	/**
	 * Sets is_edited to 1 or 0 for one record. Flagged records are left out of GetDataForUpload
	 * and the other not-edited queries.
	 */
	public void setEditedData(boolean isEdit, int id, Context ctx){

		int writeValue = (isEdit) ? 1 : 0;

		try {
			ContentValues values = new ContentValues();
			values.put("is_edited", writeValue);
			db.getDB().update("stocktaking_data", values, "id_data = ?", new String[]{String.valueOf(id)});
		} catch (Exception e) {
			e.printStackTrace();
			TextErrorLogger.appendLog(e, ctx);
		}
	}

	/**
	 * True only when the record exists and is_edited is 1. A missing record or an error gives
	 * false.
	 */
	public boolean isEditedData(int idData, Context ctx){

		boolean value = false;

		try {
			Cursor c = db.rawQueryDB("SELECT is_edited FROM stocktaking_data WHERE id_data = " + idData);
			if(c.moveToFirst()) {
				if (c.getCount() > 0) {
					value = (c.getInt(0) == 1) ? true : false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			TextErrorLogger.appendLog(e, ctx);
		}
		return value;
	}


	/**
	 * These interface callbacks are required by IWsdl2CodeEvents and intentionally have empty
	 * bodies.
	 */
	@Override
	public void Wsdl2CodeStartedRequest() {

	}

	@Override
	public void Wsdl2CodeFinished(String methodName, Object data) {

	}

	@Override
	public void Wsdl2CodeFinishedWithException(Exception ex) {

	}

	@Override
	public void Wsdl2CodeEndedRequest() {

	}

}
