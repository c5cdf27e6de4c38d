/*
 * Keeps the app's local SQLite database of admins, labels, partners, warehouses, freezers and
 * stocktaking records, and gives the rest of the app one object for reading and writing it. Each
 * table name has a parallel column-name array whose index order is relied on by the insert
 * overloads, by deleteRowTable (which keys on index 0) and by the CREATE statements in
 * DatabaseHelper. Callers usually go through getInstance, which caches one instance, and every
 * method obtains its connection lazily from the shared SQLiteOpenHelper. The query, insert and
 * delete methods switch on foreign-key enforcement first, so freezer rows must point at existing
 * type, label and stocktaking rows.
 */
package com.Garberen.asinventury.DataLayer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteDb {
	
    /**
     * Index 0 of each array is the table's key: deleteRowTable builds its WHERE from it, and no
     * insert overload writes it, so SQLite assigns it. The admin insert writes indexes 1 to 12 in
     * parameter order, so reordering this array moves values into other columns, e.g. swapping
     * password and guid would store each in the other's place.
     */
    public static final String [] columns_admins = {"id_user", "user_name", "password","guid","PISId","idPIDS", "datasending_complete","sync_complete","fork_on_start","clear_db_on_start","critical_update","db_revision","revision"};
    public static final String [] columns_labels = {"id_label", "label_name", "id_lg","id_afl"}; 
	public static final String [] columns_partners = {"id_partner", "cf", "firm", "street","city","zip","regNum","contact_person","telephone","email","notes","type_of_partner","own_region","search_string","id_warehouse"};
	public static final String [] columns_subwarehouses = {"id_sw", "name", "id_warehouse"};
	public static final String [] columns_types_of_freezers = {"id_tof", "name", "height", "length", "width","id_aftof","order_num"};
	public static final String [] columns_stocktaking_data = {"id_data","id_partner", "id_sw","synchronized","was_overwrited", "canceled","date_of_creation", "id_user_verified", "unsaved", "unsaved_canceled","notes"};
	public static final String [] columns_downloaded_freezers = {"id_freezer","id_tof", "id_label", "id_partner", "id_sw","inventory_num","plate_num","sap_num"};
	/**
	 * Indexes 1, 2 and 7 are the three columns declared as foreign keys in the freezers CREATE
	 * statement.
	 */
	public static final String [] columns_freezers = {"id_freezer","id_tof", "id_label", "inventory_num", "plate_num", "sap_num", "damage_description","id_data","id_loaded_freezer"};  // id_data links to stocktaking_data
	public static final String [] columns_user_codes = {"id_code","id_user", "id_warehouse", "username", "code"};
	public static final String [] columns_updated_partners = {"id_updated_partner", "id_partner","firm", "street","city","zip","regNum","contact_person","telephone","email","notes","synchronized","canceled"};
	public static final String [] columns_warehouses = {"id_warehouse", "firm","code_required"};
	public static final String [] columns_uploaded_error_logs = {"id_erlog","file_name"}; 
	
	 /**
	  * deleteRowTable matches its table argument against these exact strings with equals, and the
	  * CREATE and DROP statements use them too.
	  */
	 public static final String TB_ADMIN = "admin";
	 public static final String TB_LABELS = "labels";
	 public static final String TB_PARTNERS = "partners";
	 public static final String TB_SUBWAREHOUSES = "subwarehouses";
	 public static final String TB_TYPE_OF_FREEZERS = "type_of_freezers";
	 public static final String TB_STOCKTAKING_DATA = "stocktaking_data";
	 public static final String TB_DOWNLOADED_FREEZERS = "dowloaded_freezers";
	 public static final String TB_FREEZERS = "freezers";
	 public static final String TB_USER_CODES = "user_codes";
	 public static final String TB_UPDATED_PARTNERS = "updated_partners";
	 public static final String TB_WAREHOUSE = "warehouse";
	 public static final String TB_UPLOADED_ERROR_LOGS = "uploaded_error_logs";
	    
		/**
		 * Name of the file the helper opens; a different name gives a separate, empty database.
		 */
		protected static final String DATABASE_NAME = "inv";
	    /**
	     * SQLiteOpenHelper compares this with the version stored in the file; raising it runs
	     * onUpgrade, which drops and rebuilds every table, so all local rows are lost.
	     */
	    protected static final int DATABASE_VERSION = 2;

	    
	    /**
	     * Shared by every method; it opens the file on the first getReadableDatabase or
	     * getWritableDatabase call and returns that same open connection until close.
	     */
	    private SQLiteOpenHelper openHelper;
	    
	    //singleton
	    private static SQLiteDb DB = null;
	    
	    /**
	     * Only builds the helper; no file is opened or created until a method asks for a database.
	     */
	    public SQLiteDb(Context ctx) {
	        this.openHelper = new DatabaseHelper(ctx);
	    }
	    
	    /**
	     * Creates the cached instance on the first call from the application context, so the cache
	     * keeps no shorter-lived context alive; later calls ignore ctx and return the same object.
	     */
	    public static SQLiteDb getInstance(Context ctx) {
			if(DB == null)
			{
				DB = new SQLiteDb(ctx.getApplicationContext());
				// the helper reopens the database lazily on first access
				DB.close();
			}
			return DB;
	    }
	    /**
	     * Closes the helper's connection; the next data call reopens it, and the new connection
	     * has foreign-key enforcement off until a method switches it on again.
	     */
	    public void close() {
	        this.openHelper.close();
	    }
	    
	    //GETS
	    public Cursor getTable(String table, String[] columns, String order_by) {
	        // Returns every row of the table with the given columns, sorted descending on
	        // order_by; the word DESC is appended, so order_by should be a single column name,
	        // e.g. "id_label" gives ORDER BY id_label DESC. The caller owns the cursor and must
	        // close it.
	        SQLiteDatabase db = this.openHelper.getReadableDatabase();
	        db.execSQL( "PRAGMA foreign_keys=ON;" );
	        Cursor cur = db.query(
	        		table,
	                columns,
	                null, // The columns for the WHERE clause
	                null, // The values for the WHERE clause
	                null, // don't group the rows
	                null, // don't filter by row groups
	                order_by + " " + "DESC"     
	        );
	        return cur;
	    }
	    //GETS
	    public Cursor getRowTable(int id, String table,String id_name, String[] columns, String order_by) {
	        // Returns the rows whose id_name column equals id, ordered by order_by exactly as
	        // given, with no DESC added and no ordering when it is null. Example: getRowTable(5,
	        // TB_LABELS, "id_label", columns_labels, null) runs WHERE id_label= ? with the
	        // argument "5".
	        SQLiteDatabase db = this.openHelper.getReadableDatabase();
	        db.execSQL( "PRAGMA foreign_keys=ON;" );
	        // The id is bound as text rather than spliced into the SQL; the INTEGER affinity of
	        // the key column converts "5" so it still matches id 5.
	        String[] where = { String.valueOf(id) };
	        Cursor cur = db.query(
	        		table,
	                columns,
	                id_name + "= ?", // The columns for the WHERE clause
	                where, // The values for the WHERE clause
	                null, // don't group the rows
	                null, // don't filter by row groups
	                order_by
	        );
	        return cur;
	    }
	    
		//DELETE
		public boolean deleteRowTable(long id, String table) {
		    // Deletes the row whose key, index 0 of the table's column array, equals id, returning
		    // true only if a row was removed. A table name outside the twelve branches deletes
		    // nothing and returns false.
		    SQLiteDatabase db = this.openHelper.getWritableDatabase();
		    // With enforcement on, deleting a type, label or stocktaking row that a freezer still
		    // references is refused by SQLite and surfaces as an exception, not as a false result.
		    db.execSQL( "PRAGMA foreign_keys=ON;" );
		    String[] where = { String.valueOf(id) };
		    int res = 0;
		    // Names are compared with equals, so table must match a TB_ constant exactly,
		    // including case, and must not be null.
		    if(table.equals(TB_ADMIN))
		    {
		    	res=db.delete(table, columns_admins[0] + "= ?", where);
		    }
		    else if(table.equals(TB_DOWNLOADED_FREEZERS))
		    {
		    	res=db.delete(table, columns_downloaded_freezers[0] + "= ?", where);
		    }
		    else if(table.equals(TB_FREEZERS))
		    {
		    	res=db.delete(table, columns_freezers[0] + "= ?", where);
		    }
		    else if(table.equals(TB_LABELS))
		    {
		    	res=db.delete(table, columns_labels[0] + "= ?", where);
		    } 
		    else if(table.equals(TB_PARTNERS))
		    {
		    	res=db.delete(table, columns_partners[0] + "= ?", where);
		    } 
		    else if(table.equals(TB_STOCKTAKING_DATA))
		    {
		    	res=db.delete(table, columns_stocktaking_data[0] + "= ?", where);
		    } 
		    else if(table.equals(TB_SUBWAREHOUSES))
		    {
		    	res=db.delete(table, columns_subwarehouses[0] + "= ?", where);
		    }
		    else if(table.equals(TB_TYPE_OF_FREEZERS))
		    {
		    	res=db.delete(table, columns_types_of_freezers[0] + "= ?", where);
		    }
		    else if(table.equals(TB_UPDATED_PARTNERS))
		    {
		    	res=db.delete(table, columns_updated_partners[0] + "= ?", where);
		    }
		    else if(table.equals(TB_UPLOADED_ERROR_LOGS))
		    {
		    	res=db.delete(table, columns_uploaded_error_logs[0] + "= ?", where);
		    }
		    else if(table.equals(TB_USER_CODES))
		    {
		    	res=db.delete(table, columns_user_codes[0] + "= ?", where);
		    }
		    else if(table.equals(TB_WAREHOUSE))
		    {
		    	res=db.delete(table, columns_warehouses[0] + "= ?", where);
		    }
		   
		    // db.delete returns the number of rows removed; the key is a primary key, so this is 0
		    // or 1.
		    return (res > 0);
		}
		
	    //ADMIN
	    //INSERTS
		public long insertRowTable(String user_name, String password, String guid, Integer PISId, Integer idPIDS, Integer datasending_complete, Integer sync_complete, Integer fork_on_start, Integer clear_db_on_start, Integer critical_update, Integer db_revision, Integer revision) {
		    // Adds one admin row and returns its new id_user, or -1 when SQLite rejects it, for
		    // example when user_name or guid is null. Boxed Integer arguments may be null and are
		    // stored as NULL, which the schema allows only for PISId, idPIDS, critical_update,
		    // db_revision and revision.
		    SQLiteDatabase db = this.openHelper.getWritableDatabase();
		    db.execSQL( "PRAGMA foreign_keys=ON;" );
		    ContentValues values = new ContentValues();
		    values.put(columns_admins[1], user_name);
		    values.put(columns_admins[2], password);
		    values.put(columns_admins[3], guid);
		    values.put(columns_admins[4], PISId);
		    values.put(columns_admins[5], idPIDS);
		    values.put(columns_admins[6], datasending_complete);
		    values.put(columns_admins[7], sync_complete);
		    values.put(columns_admins[8], fork_on_start);
		    values.put(columns_admins[9], clear_db_on_start);
		    values.put(columns_admins[10], critical_update);
		    values.put(columns_admins[11], db_revision);
		    values.put(columns_admins[12], revision);
		    // insert reports a constraint failure by returning -1 instead of throwing, so callers
		    // have to check the id.
		    long id=db.insert(TB_ADMIN, null, values);
		    return id;
		}
		
	    
	    //LABELS
	    
	    //INSERTS
		public long insertRowTable(String label_name, int id_lg, int id_afl ) {
		    // Adds a label and returns its generated id_label, which freezer rows must reference
		    // while enforcement is on.
		    SQLiteDatabase db = this.openHelper.getWritableDatabase();
		    db.execSQL( "PRAGMA foreign_keys=ON;" );
		    ContentValues values = new ContentValues();
		    values.put(columns_labels[1], label_name);
		    values.put(columns_labels[2], id_lg);
		    values.put(columns_labels[3], id_afl);
		    long id=db.insert(TB_LABELS, null, values);
		    return id;
		}

	    
	    
		//PARTNERS
	    //INSERTS
		public long insertRowTable(String cf, String firm, String street, String city, String zip, String regNum, String contact_person, String telephone, String email, Integer notes, String type_of_partner, Integer own_region, String search_string, Integer id_warehouse) {
		    // Picked by its fourteen-parameter signature; firm, street and city are NOT NULL in
		    // the schema, so a null for any of them makes insert return -1.
		    SQLiteDatabase db = this.openHelper.getWritableDatabase();
		    db.execSQL( "PRAGMA foreign_keys=ON;" );
		    ContentValues values = new ContentValues();
		    values.put(columns_partners[1], cf);
		    values.put(columns_partners[2], firm);
		    values.put(columns_partners[3], street);
		    values.put(columns_partners[4], city);
		    values.put(columns_partners[5], zip);
		    values.put(columns_partners[6], regNum);
		    values.put(columns_partners[7], contact_person);
		    values.put(columns_partners[8], telephone);
		    values.put(columns_partners[9], email);
		    values.put(columns_partners[10], notes);
		    values.put(columns_partners[11], type_of_partner);
		    values.put(columns_partners[12], own_region);
		    values.put(columns_partners[13], search_string);
			values.put(columns_partners[14], id_warehouse);
		    long id=db.insert(TB_PARTNERS, null, values);
		    return id;
		}
		
	    //id_sw, name, id_warehouse
	    //INSERTS
		public long insertRowTable(String name, int id_warehouse) {
		    // Overload for (String, int); name is NOT NULL, and id_warehouse is not declared as a
		    // foreign key, so any number is accepted.
		    SQLiteDatabase db = this.openHelper.getWritableDatabase();
		    db.execSQL( "PRAGMA foreign_keys=ON;" );
		    ContentValues values = new ContentValues();
		    values.put(columns_subwarehouses[1], name);
		    values.put(columns_subwarehouses[2], id_warehouse);
		    long id=db.insert(TB_SUBWAREHOUSES, null, values);
		    return id;
		}
	    
		//TYPES_OF_FREEZERS
	    //INSERTS
		public long insertRowTable(String name, int height, int length, int width, int id_aftof, int order_num ) {
		    // Adds a freezer type and returns its generated id_tof, which freezer rows reference.
		    // The sizes and order_num are primitive ints, so this path never stores NULL in those
		    // nullable columns.
		    SQLiteDatabase db = this.openHelper.getWritableDatabase();
		    db.execSQL( "PRAGMA foreign_keys=ON;" );
		    ContentValues values = new ContentValues();
		    values.put(columns_types_of_freezers[1], name);
		    values.put(columns_types_of_freezers[2], height);
		    values.put(columns_types_of_freezers[3], length);
		    values.put(columns_types_of_freezers[4], width);
		    values.put(columns_types_of_freezers[5], id_aftof);
		    values.put(columns_types_of_freezers[6], order_num);
		    long id=db.insert(TB_TYPE_OF_FREEZERS, null, values);
		    return id;
		}
		
		//STOCKTAKING DATA
	    //INSERTS "id_data","id_partner", "id_sw","synchronized","was_overwrited", "canceled","date_of_creation", "id_user_verified", "unsaved", "unsaved_canceled", "notes"
		public long insertRowTable(int id_partner, int id_sw, int synchronizeD, int was_overwrited, int canceled, long date_of_creation, int id_user_verified, int unsaved, int unsaved_canceled, String notes ) {
		    // Adds one stocktaking record and returns its id_data, which the freezers insert needs
		    // as its id_data argument. The five int flags fill the NOT NULL columns;
		    // date_of_creation is a long kept unchanged in an INTEGER column, and notes may be
		    // null.
		    SQLiteDatabase db = this.openHelper.getWritableDatabase();
		    db.execSQL( "PRAGMA foreign_keys=ON;" );
		    ContentValues values = new ContentValues();
		    values.put(columns_stocktaking_data[1], id_partner);
		    values.put(columns_stocktaking_data[2], id_sw);
		    values.put(columns_stocktaking_data[3], synchronizeD);
		    values.put(columns_stocktaking_data[4], was_overwrited);
		    values.put(columns_stocktaking_data[5], canceled);
		    values.put(columns_stocktaking_data[6], date_of_creation);
		    values.put(columns_stocktaking_data[7], id_user_verified);
		    values.put(columns_stocktaking_data[8], unsaved);
		    values.put(columns_stocktaking_data[9], unsaved_canceled);
		    values.put(columns_stocktaking_data[10], notes);
		    long id=db.insert(TB_STOCKTAKING_DATA, null, values);
		    return id;
		}
	
		//downloaded_freezers
	    //id_freezer,id_tof, id_label, id_partner, id_sw,inventory_num,plate_num,sap_num
	    //INSERTS
		public long insertRowTable(int id_tof, int id_label, int id_partner, int id_sw, String inventory_num, String plate_num, String sap_num ) {
		    // Unlike the freezers table, this table declares no foreign keys, so the four ids are
		    // stored without any check.
		    SQLiteDatabase db = this.openHelper.getWritableDatabase();
		    db.execSQL( "PRAGMA foreign_keys=ON;" );
		    ContentValues values = new ContentValues();
		    values.put(columns_downloaded_freezers[1], id_tof);
		    values.put(columns_downloaded_freezers[2], id_label);
		    values.put(columns_downloaded_freezers[3], id_partner);
		    values.put(columns_downloaded_freezers[4], id_sw);
		    values.put(columns_downloaded_freezers[5], inventory_num);
		    values.put(columns_downloaded_freezers[6], plate_num);
		    values.put(columns_downloaded_freezers[7], sap_num);
		    long id=db.insert(TB_DOWNLOADED_FREEZERS, null, values);
		    return id;
		}
			
		//FREEZERS
	    // id_freezer,id_tof, id_label, inventory_num, plate_num, sap_num, damage_description,id_data,id_loaded_freezer
	    //INSERTS
		public long insertRowTable(int id_tof, int id_label, String inventory_num, String plate_num, String sap_num, String damage_description, int id_data, Integer id_loaded_freezer ) {
		    // Adds a counted freezer; with enforcement on, id_tof, id_label and id_data must each
		    // match an existing freezer type, label and stocktaking row, or insert returns -1.
		    // id_loaded_freezer is a boxed Integer, so null can be stored, and it has no foreign
		    // key.
		    SQLiteDatabase db = this.openHelper.getWritableDatabase();
		    db.execSQL( "PRAGMA foreign_keys=ON;" );
		    ContentValues values = new ContentValues();
		    values.put(columns_freezers[1], id_tof);
		    values.put(columns_freezers[2], id_label);
		    values.put(columns_freezers[3], inventory_num);
		    values.put(columns_freezers[4], plate_num);
		    values.put(columns_freezers[5], sap_num);
		    values.put(columns_freezers[6], damage_description);
		    values.put(columns_freezers[7], id_data);
		    values.put(columns_freezers[8], id_loaded_freezer);
		    long id=db.insert(TB_FREEZERS, null, values);
		    return id;
		}
		
		//USER_CODES
		 //   id_code,id_user, id_warehouse, username, code
		    //INSERTS
			public long insertRowTable(int id_user, int id_warehouse, String username, String code ) {
			    // Stores one code per call; only id_code is unique, so nothing here stops
			    // duplicate id_user and id_warehouse pairs.
			    SQLiteDatabase db = this.openHelper.getWritableDatabase();
			    db.execSQL( "PRAGMA foreign_keys=ON;" );
			    ContentValues values = new ContentValues();
			    values.put(columns_user_codes[1], id_user);
			    values.put(columns_user_codes[2], id_warehouse);
			    values.put(columns_user_codes[3], username);
			    values.put(columns_user_codes[4], code);
			    long id=db.insert(TB_USER_CODES, null, values);
			    return id;
			}
				
		
		
		//UPDATED_PARTNERS
		 // id_updated_partner,id_partner, firm, street, city, zip, regNum, contact_person, telephone, email, notes, synchronized, canceled
		    //INSERTS
			public long insertRowTable(int id_partner, String firm, String street, String city, String zip, String regNum, String contact_person, String telephone, String email, String notes, int synchronizeD, int canceled) {
			    // Adds a pending partner change under its own generated id_updated_partner;
			    // id_partner is required but not a foreign key, and the two int flags fill NOT
			    // NULL columns.
			    SQLiteDatabase db = this.openHelper.getWritableDatabase();
			    db.execSQL( "PRAGMA foreign_keys=ON;" );
			    ContentValues values = new ContentValues();
			    values.put(columns_updated_partners[1], id_partner);
			    values.put(columns_updated_partners[2], firm);
			    values.put(columns_updated_partners[3], street);
			    values.put(columns_updated_partners[4], city);
			    values.put(columns_updated_partners[5], zip);
			    values.put(columns_updated_partners[6], regNum);
			    values.put(columns_updated_partners[7], contact_person);
			    values.put(columns_updated_partners[8], telephone);
			    values.put(columns_updated_partners[9], email);
			    values.put(columns_updated_partners[10], notes);
			    values.put(columns_updated_partners[11], synchronizeD);
			    values.put(columns_updated_partners[12],canceled);
			    long id=db.insert(TB_UPDATED_PARTNERS, null, values);
			    return id;
			}
		//WAREHOUSE
		// id_warehouse, firm, code_required; the unused third parameter only distinguishes this overload

			public long insertRowTable(String firm, Integer code_required, String nothing ) {
				// Adds a warehouse and returns its generated id_warehouse. code_required is NOT
				// NULL, so passing null makes insert return -1.
				SQLiteDatabase db = this.openHelper.getWritableDatabase();
				db.execSQL( "PRAGMA foreign_keys=ON;" );
				ContentValues values = new ContentValues();
				values.put(columns_warehouses[1], firm);
				values.put(columns_warehouses[2], code_required); 
				long id=db.insert(TB_WAREHOUSE, null, values);
				return id;
			}

			//UPLOADED_ERROR_LOGS
			 // id_erlog,file_name

			//INSERTS
			public long insertRowTable(String file_name) {
			    // Records one file name; file_name is NOT NULL, so null yields -1. This is the
			    // only overload taking a single String.
			    SQLiteDatabase db = this.openHelper.getWritableDatabase();
			    db.execSQL( "PRAGMA foreign_keys=ON;" );
			    ContentValues values = new ContentValues();
			    values.put(columns_uploaded_error_logs[1], file_name);
			    long id=db.insert(TB_UPLOADED_ERROR_LOGS, null, values);
			    return id;
			}

			
		
		
	
	    // Runs a raw query without arguments
	    public Cursor rawQueryDB(String query) {
	        // No arguments are bound, so any values must already be written into the SQL text. The
	        // caller owns and must close the cursor.
	        SQLiteDatabase db =this.openHelper.getWritableDatabase();
	        db.execSQL( "PRAGMA foreign_keys=ON;" );
	    	Cursor cur = db.rawQuery(query, null);
	    	return cur;
	    }
	    

	    
	    // Runs a raw query with '?' placeholders bound to values
	    public Cursor rawQueryDB(String query, String[] values) {
	        // Each ? in query takes the next entry of values in order, e.g. ("SELECT * FROM labels
	        // WHERE id_lg = ?", {"3"}).
	        SQLiteDatabase db = this.openHelper.getWritableDatabase();
	        db.execSQL( "PRAGMA foreign_keys=ON;" );
	    	Cursor cur = db.rawQuery(query, values);
	    	return cur;
	    }
	    
	    /**
	     * Begins a transaction on the shared connection; follow with setTransactionSuccesfull and
	     * then endTransaction, ideally in a finally block, or the transaction stays open on that
	     * connection.
	     */
	    public void beginTransaction()
	    {
	    	this.openHelper.getWritableDatabase().beginTransaction();
	    }
	    /**
	     * Commits if setTransactionSuccesfull was called since beginTransaction, otherwise rolls
	     * every change back.
	     */
	    public void endTransaction()
	    {	    	
	    	this.openHelper.getReadableDatabase().endTransaction();	    	
	    }
	    /**
	     * Marks the open transaction for commit at endTransaction; no more database work should
	     * come between the two calls.
	     */
	    public void setTransactionSuccesfull()
	    {
	    	this.openHelper.getReadableDatabase().setTransactionSuccessful();
	    }
	    
	    /**
	     * Runs each queries[i] with values[i] as its bind arguments inside one transaction, so all
	     * statements commit together. If any statement throws, setTransactionSuccessful is
	     * skipped, endTransaction rolls back the earlier ones and the exception reaches the
	     * caller. values needs at least queries.length entries, and an empty queries array commits
	     * an empty transaction. Foreign keys are not switched on here.
	     */
	    public void Transaction(String[] queries, String [][] values)
	    {
	    	SQLiteDatabase db = this.openHelper.getWritableDatabase();
	    	db.beginTransaction();
	    	try
	    	{
	    		for(int i=0; i < queries.length;i++)
	    		{
	    			 // Each values[i] must be non-null, using an empty array for a statement
	    			 // without placeholders, since execSQL with bind arguments rejects null.
	    			 db.execSQL(queries[i], values[i]);
	    		}
	    		db.setTransactionSuccessful();
	    	}
	    	finally
	    	{
	    		// In finally so the transaction always ends, committing only when the loop
	    		// finished.
	    		db.endTransaction();
	    	}
	    	
	    }
	    
	    /**
	     * Exposes the connection itself for work the other methods do not cover; enforcement is on
	     * only if an earlier method switched it on since the last close.
	     */
	    public SQLiteDatabase getDB() {
	        SQLiteDatabase db = this.openHelper.getWritableDatabase();
	        return db;
	    }

		/**
		 * Runs one statement with no bind arguments and no result, without switching on foreign
		 * keys first.
		 */
		public void execSQL(String sql)
		{
			this.openHelper.getWritableDatabase().execSQL(sql);
		}

		  /**
		   * Holds the schema: SQLiteOpenHelper calls onCreate when the file has no version yet and
		   * onUpgrade when the stored version is below DATABASE_VERSION.
		   */
		  static class DatabaseHelper extends SQLiteOpenHelper {

		        DatabaseHelper(Context context) {
		            // A null factory means the default cursor factory is used.
		            super(context, DATABASE_NAME, null, DATABASE_VERSION);
		        }

		        /**
		         * Drops then recreates all twelve tables, which lets onUpgrade reuse it as its
		         * rebuild step; on a brand-new file the IF EXISTS drops find nothing and do
		         * nothing.
		         */
		        @Override
		        public void onCreate(SQLiteDatabase db)
		        {
	    			db.execSQL("DROP TABLE IF EXISTS " + TB_ADMIN);
	    			db.execSQL("DROP TABLE IF EXISTS " + TB_LABELS);
	    			db.execSQL("DROP TABLE IF EXISTS " + TB_PARTNERS);
	    			db.execSQL("DROP TABLE IF EXISTS " + TB_SUBWAREHOUSES);
	    			db.execSQL("DROP TABLE IF EXISTS " + TB_TYPE_OF_FREEZERS);
	    			db.execSQL("DROP TABLE IF EXISTS " + TB_STOCKTAKING_DATA);
	    			db.execSQL("DROP TABLE IF EXISTS " + TB_DOWNLOADED_FREEZERS);
	    			db.execSQL("DROP TABLE IF EXISTS " + TB_FREEZERS);
	    			db.execSQL("DROP TABLE IF EXISTS " + TB_USER_CODES);
	    			db.execSQL("DROP TABLE IF EXISTS " + TB_UPDATED_PARTNERS);
	    			db.execSQL("DROP TABLE IF EXISTS " + TB_WAREHOUSE);
	    			db.execSQL("DROP TABLE IF EXISTS " + TB_UPLOADED_ERROR_LOGS);


					db.execSQL( "PRAGMA foreign_keys=ON;" );

	    			// id_user INTEGER PRIMARY KEY is an alias for the rowid, so the admin insert,
	    			// which leaves it out, gets a generated id back from insert.
	    			String CREATE_ADMIN_TABLE = "CREATE TABLE " + TB_ADMIN + " ("
							+ columns_admins[0] + " INTEGER PRIMARY KEY,"
							+ columns_admins[1] + " TEXT NOT NULL,"
							+ columns_admins[2] + " TEXT NULL,"
	    					+ columns_admins[3] + " TEXT NOT NULL,"
	    					+ columns_admins[4] + " INTEGER NULL,"
	    					+ columns_admins[5] + " INTEGER NULL,"
	    					+ columns_admins[6] + " INTEGER NOT NULL,"
	    					+ columns_admins[7] + " INTEGER NOT NULL,"
	    					+ columns_admins[8] + " INTEGER NOT NULL,"
	    					+ columns_admins[9] + " INTEGER NOT NULL,"
	    					+ columns_admins[10] + " INTEGER NULL,"  
	    					+ columns_admins[11] + " INTEGER NULL,"	 // verze db
	    					+ columns_admins[12] + " INTEGER NULL);";// revize

	    			// INTEGER PRIMARY KEY NOT NULL still lets SQLite generate the key when the
	    			// insert omits it.
	    			String CREATE_LABELS_TABLE = "CREATE TABLE " + TB_LABELS + " ("
	    					+ columns_labels[0] + " INTEGER PRIMARY KEY NOT NULL,"
	    					+ columns_labels[1] + " TEXT NULL,"
	    					+ columns_labels[2] + " INTEGER NOT NULL,"
	    					+ columns_labels[3] + " INTEGER NULL);";

	    			// firm, street and city are the only required text columns; insert returns -1
	    			// without them.
	    			String CREATE_PARTNERS_TABLE = "CREATE TABLE " + TB_PARTNERS + " ("
	    					+ columns_partners[0] + " INTEGER PRIMARY KEY NOT NULL,"
	    					+ columns_partners[1] + " TEXT NULL,"
	    					+ columns_partners[2] + " TEXT NOT NULL,"
	    					+ columns_partners[3] + " TEXT NOT NULL,"
	    					+ columns_partners[4] + " TEXT NOT NULL,"
	    					+ columns_partners[5] + " TEXT NULL,"
	    					+ columns_partners[6] + " TEXT NULL,"
	    					+ columns_partners[7] + " TEXT NULL,"
	    					+ columns_partners[8] + " TEXT NULL,"
	    					+ columns_partners[9] + " TEXT NULL,"
	    					+ columns_partners[10] + " INTEGER NULL,"	  
	    					+ columns_partners[11] + " TEXT NULL,"	 
	    					+ columns_partners[12] + " INTEGER NULL,"	 
	    					+ columns_partners[13] + " TEXT NULL,"
	    					+ columns_partners[14] + " INTEGER NULL);";

	    			// Only name is required; id_warehouse may be NULL.
	    			String CREATE_SUBWAREHOUSES_TABLE = "CREATE TABLE " + TB_SUBWAREHOUSES + " ("
	    					+ columns_subwarehouses[0] + " INTEGER PRIMARY KEY NOT NULL,"
	    					+ columns_subwarehouses[1] + " TEXT NOT NULL,"
	    					+ columns_subwarehouses[2] + " INTEGER NULL);";

	    			// Only name is required; the sizes, id_aftof and order_num may be NULL.
	    			String CREATE_TYPES_OF_FREEZERS_TABLE = "CREATE TABLE " + TB_TYPE_OF_FREEZERS + " ("
	    					+ columns_types_of_freezers[0] + " INTEGER PRIMARY KEY NOT NULL,"
	    					+ columns_types_of_freezers[1] + " TEXT NOT NULL,"
	    					+ columns_types_of_freezers[2] + " INTEGER NULL,"
	    					+ columns_types_of_freezers[3] + " INTEGER NULL,"
	    					+ columns_types_of_freezers[4] + " INTEGER NULL,"
	    					+ columns_types_of_freezers[5] + " INTEGER NULL,"
	    					+ columns_types_of_freezers[6] + " INTEGER NULL);";

	    			// synchronized, was_overwrited, canceled, unsaved and unsaved_canceled are NOT
	    			// NULL; the insert overload takes them as ints, so it always supplies them.
	    			String CREATE_STOCKTAKING_DATA_TABLE = "CREATE TABLE " + TB_STOCKTAKING_DATA + " ("
	    					+ columns_stocktaking_data[0] + " INTEGER PRIMARY KEY,"
	    					+ columns_stocktaking_data[1] + " INTEGER NULL,"
	    					+ columns_stocktaking_data[2] + " INTEGER NULL,"
	    					+ columns_stocktaking_data[3] + " INTEGER NOT NULL,"
	    					+ columns_stocktaking_data[4] + " INTEGER NOT NULL,"
	    					+ columns_stocktaking_data[5] + " INTEGER NOT NULL,"
	    					+ columns_stocktaking_data[6] + " INTEGER NULL,"
	    					+ columns_stocktaking_data[7] + " INTEGER NULL,"
	    					+ columns_stocktaking_data[8] + " INTEGER NOT NULL,"
	    					+ columns_stocktaking_data[9] + " INTEGER NOT NULL,"
	    					+ columns_stocktaking_data[10] + " TEXT NULL);";

	    			// The key is declared by a trailing PRIMARY KEY clause; on a single INTEGER
	    			// column this behaves like INTEGER PRIMARY KEY, so ids are still generated.
	    			String CREATE_DOWNLOADED_FREEZERS_TABLE = "CREATE TABLE " + TB_DOWNLOADED_FREEZERS+ " ("
	    					+ columns_downloaded_freezers[0] + " INTEGER NOT NULL,"
	    					+ columns_downloaded_freezers[1] + " INTEGER NOT NULL,"
	    					+ columns_downloaded_freezers[2] + " INTEGER NOT NULL,"
	    					+ columns_downloaded_freezers[3] + " INTEGER NULL,"
	    					+ columns_downloaded_freezers[4] + " INTEGER NULL,"
	    					+ columns_downloaded_freezers[5] + " TEXT NULL,"
	    					+ columns_downloaded_freezers[6] + " TEXT NULL,"
	    					+ columns_downloaded_freezers[7] + " TEXT NULL,"
	    					+ "PRIMARY KEY(" + columns_downloaded_freezers[0] + "));";

    					// The only table with foreign keys. No ON DELETE action is given, so while
    					// enforcement is on, a referenced type, label or stocktaking row cannot be
    					// deleted until its freezers are gone.
    					String CREATE_FREEZERS_TABLE = "CREATE TABLE " + TB_FREEZERS+ " ("
	    					+ columns_freezers[0] + " INTEGER PRIMARY KEY,"
	    					+ columns_freezers[1] + " INTEGER NOT NULL,"
	    					+ columns_freezers[2] + " INTEGER NOT NULL,"
	    					+ columns_freezers[3] + " TEXT NULL,"
	    					+ columns_freezers[4] + " TEXT NULL,"
	    					+ columns_freezers[5] + " TEXT NULL,"
	    					+ columns_freezers[6] + " TEXT NULL,"
	    					+ columns_freezers[7] + " INTEGER NOT NULL,"
	    					+ columns_freezers[8] + " INTEGER NULL,"

    					+ "FOREIGN KEY(" + columns_freezers[1] + ")REFERENCES " + TB_TYPE_OF_FREEZERS + " (" + columns_types_of_freezers[0] + "),"
	    					+ "FOREIGN KEY(" + columns_freezers[2] + ") REFERENCES " + TB_LABELS + " (" + columns_labels[0] + "),"
	    					+ "FOREIGN KEY(" + columns_freezers[7] + ") REFERENCES " + TB_STOCKTAKING_DATA + " (" + columns_stocktaking_data[0] + "));"; 

	    			// id_user and id_warehouse are required; username and code may be NULL.
	    			String CREATE_USER_CODES_TABLE = "CREATE TABLE " + TB_USER_CODES+ " ("
	    					+ columns_user_codes[0] + " INTEGER PRIMARY KEY,"
	    					+ columns_user_codes[1] + " INTEGER NOT NULL,"
	    					+ columns_user_codes[2] + " INTEGER NOT NULL,"
	    					+ columns_user_codes[3] + " TEXT NULL,"
	    					+ columns_user_codes[4] + " TEXT NULL);"; 

    					// id_partner and the two flags are required; every copied partner field,
    					// notes included, is nullable text.
    					String CREATE_UPDATED_PARTNERS_TABLE = "CREATE TABLE " + TB_UPDATED_PARTNERS + " ("
	    					+ columns_updated_partners[0] + " INTEGER PRIMARY KEY,"
	    					+ columns_updated_partners[1] + " INTEGER NOT NULL,"
	    					+ columns_updated_partners[2] + " TEXT NULL,"
	    					+ columns_updated_partners[3] + " TEXT NULL,"
	    					+ columns_updated_partners[4] + " TEXT NULL,"
	    					+ columns_updated_partners[5] + " TEXT NULL,"
	    					+ columns_updated_partners[6] + " TEXT NULL,"
	    					+ columns_updated_partners[7] + " TEXT NULL,"
	    					+ columns_updated_partners[8] + " TEXT NULL,"
	    					+ columns_updated_partners[9] + " TEXT NULL,"
	    					+ columns_updated_partners[10] + " TEXT NULL,"	  
	    					+ columns_updated_partners[11] + " INTEGER NOT NULL,"	 
	    					+ columns_updated_partners[12] + " INTEGER NOT NULL);"; 
	    			// Same trailing PRIMARY KEY form as downloaded freezers; code_required is NOT
	    			// NULL.
	    			String CREATE_WAREHOUSE_TABLE = "CREATE TABLE " + TB_WAREHOUSE + " ("
	    					+ columns_warehouses[0] + " INTEGER NOT NULL,"
	    					+ columns_warehouses[1] + " TEXT NULL,"	  
	    					+ columns_warehouses[2] + " INTEGER NOT NULL,"	 
	    					+ "PRIMARY KEY(" + columns_warehouses[0] + "));"; 

	    			// Holds only generated ids and file names.
	    			String CREATE_UPLOADED_ERROR_LOGS_TABLE = "CREATE TABLE " + TB_UPLOADED_ERROR_LOGS + " ("
	    					+ columns_uploaded_error_logs[0] + " INTEGER PRIMARY KEY,"
	    					+ columns_uploaded_error_logs[1] + " TEXT NOT NULL);"; 				

	    			// Tables are created in this order, with freezers after the three tables it
	    			// references.
	    			db.execSQL(CREATE_ADMIN_TABLE);
	    			db.execSQL(CREATE_LABELS_TABLE);
	    			db.execSQL(CREATE_PARTNERS_TABLE);
	    			db.execSQL(CREATE_SUBWAREHOUSES_TABLE);
	    			db.execSQL(CREATE_TYPES_OF_FREEZERS_TABLE);
	    			db.execSQL(CREATE_STOCKTAKING_DATA_TABLE);
	    			db.execSQL(CREATE_DOWNLOADED_FREEZERS_TABLE);
	    			db.execSQL(CREATE_FREEZERS_TABLE);
	    			db.execSQL(CREATE_USER_CODES_TABLE);	    			
	    			db.execSQL(CREATE_UPDATED_PARTNERS_TABLE);
	    			db.execSQL(CREATE_WAREHOUSE_TABLE);
	    			db.execSQL(CREATE_UPLOADED_ERROR_LOGS_TABLE);
		        }

		        /**
		         * Any version change, e.g. from 1 to 2, drops every table and rebuilds it through
		         * onCreate; nothing is migrated, so all local rows are lost, including ones not
		         * yet synchronized.
		         */
		        @Override
		        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		        {
			            db.execSQL("DROP TABLE IF EXISTS " + TB_ADMIN);
			            db.execSQL("DROP TABLE IF EXISTS " + TB_LABELS);
			            db.execSQL("DROP TABLE IF EXISTS " + TB_PARTNERS);
			            db.execSQL("DROP TABLE IF EXISTS " + TB_SUBWAREHOUSES);
			            db.execSQL("DROP TABLE IF EXISTS " + TB_TYPE_OF_FREEZERS);
			            db.execSQL("DROP TABLE IF EXISTS " + TB_STOCKTAKING_DATA);
			            db.execSQL("DROP TABLE IF EXISTS " + TB_DOWNLOADED_FREEZERS);
			            db.execSQL("DROP TABLE IF EXISTS " + TB_FREEZERS);
			            db.execSQL("DROP TABLE IF EXISTS " + TB_USER_CODES);
	    				db.execSQL("DROP TABLE IF EXISTS " + TB_UPDATED_PARTNERS);
	    				db.execSQL("DROP TABLE IF EXISTS " + TB_WAREHOUSE);
	    				db.execSQL("DROP TABLE IF EXISTS " + TB_UPLOADED_ERROR_LOGS);

		            // onCreate drops the tables again before creating them; those repeated IF
		            // EXISTS drops find nothing and do nothing.
		            onCreate(db);
		        }
		    }

}
