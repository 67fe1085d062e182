/*
 * Owns the SQLite file with its single table, data, and provides the queries the screens use.
 * insert_Item adds rows from a ClassItem, and UpdateItem later fills the STATUS1, TIMEEND,
 * NOTEEND1, total and quantity columns of one AID. Every query method returns a cursor that has
 * already been moved to its first row, which the activities' read loops depend on, and leaves
 * closing the cursor to the caller.
 */
package de.garravex.aetimenaccess25;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "timenaccess.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME1 = "data";
    private static final String TAG = "SQLite";

    /**
     * AID is INTEGER PRIMARY KEY, so SQLite assigns it on insert; insert_Item never sets it.
     */
    private static final String sqlfields =       " (AID INTEGER PRIMARY KEY, PERSID TEXT, STATUS1 TEXT, TIMESTART TEXT, LOCATION1 TEXT, NOTESTART1 TEXT, TIMEEND TEXT, NOTEEND1 TEXT, TIMETOTAL TEXT, TIMETOTALCALC INTEGER, QTY1 REAL)";
    private static final String TABLE_MOD_CREATE =   "CREATE TABLE " + TABLE_NAME1 + sqlfields;
    private String TABLE_MOD_DEL = "DROP TABLE IF EXISTS " + TABLE_NAME1;

    public DBHelper(Context context) {
        // The file is created, and onCreate runs, only on the first database access, not here.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        Log.d(TAG, "DbHelper hat die Datenbank: " + this.getDatabaseName() + " erzeugt.");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i(TAG, "MyDatabaseHelper.onCreate ... ");
        try {
            // Create Table 1
            db.execSQL(TABLE_MOD_CREATE);
            Log.d(TAG, "On CreateOK");
        } catch (Exception ex) {
            Log.e(TAG, "Fehler beim Anlegen der Tabelle: " + ex.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(TAG, "MyDatabaseHelper.onUpgrade ... ");
        // Raising DATABASE_VERSION drops the table with all its rows and recreates it empty.
        db.execSQL(TABLE_MOD_DEL);
        onCreate(db);
        Log.d(TAG, "On CreateOK");
    }

    public void deletetable() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes the table itself; nothing here recreates it, so later queries on data find no
        // table.
        db.execSQL(TABLE_MOD_DEL);
        Log.i(TAG, "Delete Table ... ");
    }


    public void deletedata() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Empties the table but keeps its structure; with no rows left, new AIDs start again at 1.
        db.execSQL("delete from data");
        Log.i(TAG, "Delete SQL Items");
    }

    public int CountItems() {
        int iReturn = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM data", null);
        iReturn = cursor.getCount();
        cursor.close();
        return iReturn;
    }

    public void insert_Item(ClassItem m) {
        Log.i(TAG, "Insert: " + m.strPersId);

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("PERSID", m.strPersId);
        cv.put("STATUS1", m.strStatus1);
        cv.put("TIMESTART", m.StrTimeStart);
        cv.put("LOCATION1", m.strLocation1);
        cv.put("NOTESTART1", m.strNotestart1);
        cv.put("TIMEEND", m.strTimeEnd);
        cv.put("NOTEEND1", m.strNoteend1);
        cv.put("TIMETOTAL", m.strTimeTotal);
        // A null iTimeTotalCalc is stored as SQL NULL.
        cv.put("TIMETOTALCALC", m.iTimeTotalCalc);
        cv.put("QTY1", m.dQty1);
        // insert returns the new row's AID, or -1 when the row could not be added.
        long lResult= db.insert(TABLE_NAME1, null, cv);
        Log.d("insert", String.valueOf(lResult));
    }

    public void UpdateItem(int idx, String xStatus, String xTimeEnd, String xNoteEnd, String xTimeTotal, long itimetotalcalc, double qty1) {
        String sSQL = "";
        sSQL = "UPDATE data";
        sSQL = sSQL + " SET [STATUS1] = ?, [TIMEEND] = ?, [NOTEEND1] = ?, [TIMETOTAL] = ?, [TIMETOTALCALC] = ?, [QTY1] = ?";
        // The AID is appended as an int, while the six values are bound to the ? placeholders in
        // order.
        sSQL = sSQL + " WHERE AID=" + idx;
        Log.i(TAG, "Update: " + sSQL);
        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf turns a null argument into the text null, and that text is what gets
        // stored.
        db.execSQL(sSQL, new Object[]{String.valueOf(xStatus), String.valueOf(xTimeEnd), String.valueOf(xNoteEnd),
                String.valueOf(xTimeTotal), itimetotalcalc, qty1});
    }

    public Cursor GetAllData() {
        Cursor cursor = null;
        SQLiteDatabase db = this.getReadableDatabase();
        cursor = db.rawQuery("SELECT * FROM data", null);
        if (cursor != null) {
            // Positioned on the first row so callers can read without moving first; on an empty
            // result getCount is 0 and there is no row to read.
            cursor.moveToFirst();
        }
        return cursor;
    }

    public Cursor getitemListActivePersNr(String myPersNr) {
        Log.i(TAG, "Get Item: " + myPersNr);
        Cursor cursor = null;
        SQLiteDatabase db = this.getReadableDatabase();
        // Matches only this person's rows that are still marked 'active'.
        cursor = db.rawQuery("SELECT * FROM data WHERE (PERSID = ? AND STATUS1 = 'active')", new String[]{String.valueOf(myPersNr)});
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    public Cursor GetitemListActiveAll() {
        Cursor cursor = null;
        SQLiteDatabase db = this.getReadableDatabase();
        cursor = db.rawQuery("SELECT * FROM data WHERE STATUS1 = 'active'", null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    public Cursor getItemListXWhere(String myWhere) {
        Log.i(TAG, "Get Item: " + myWhere);
        Cursor cursor = null;
        SQLiteDatabase db = this.getReadableDatabase();
        // myWhere is inserted as raw SQL text and not bound, so the caller must pass a complete
        // condition.
        cursor = db.rawQuery("SELECT * FROM data WHERE " + myWhere, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    public Cursor getItemListPersNr(String myPersId) {
        Cursor cursor = null;
        SQLiteDatabase db = this.getReadableDatabase();
        cursor = db.rawQuery("SELECT * FROM data WHERE PERSID = ?", new String[]{String.valueOf(myPersId)});
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    public Cursor getItemListIndex(String myIndex) {
        Cursor cursor = null;
        SQLiteDatabase db = this.getReadableDatabase();
        cursor = db.rawQuery("SELECT * FROM data WHERE AID = ?", new String[]{String.valueOf(myIndex)});
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }
}
