/*
 * Stores two lists of named, dated records in a local SQLite database: a history table with id,
 * name and date, and a like table that adds an integer hid column. Insert methods copy ModelData
 * fields into a new row. The get methods read every row back into new ModelData objects by column
 * position. The delete methods remove one row by id, or every row of a table. The open helper
 * creates both tables on first use and rebuilds them when the schema version changes.
 */
package utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import model.ModelData;

public class DataHandler extends SQLiteOpenHelper {

    private static String DATABASENAME="gujaratiview";

    private static String TABLELIKE="like";
    private static String TABLEHISTRY="histry";

    private static String KEYNAME="name";
    private static String KEYDATE="date";
    private static String KEYID="id";
    private static String KEYHID="hid";

    public DataHandler(Context context) {
        // Schema version 1 is passed here; opening with a higher number later runs onUpgrade
        // instead of onCreate.
        super(context, DATABASENAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // KEYID is INTEGER PRIMARY KEY, so SQLite fills it with a fresh rowid whenever an insert
        // leaves it out, as both insert methods do.
        String CREATETABLEHISTRY="CREATE TABLE " + TABLEHISTRY + "(" + KEYID + " INTEGER PRIMARY KEY," + KEYNAME + " TEXT," +KEYDATE + " TEXT)";
        String CREATETABLELIKE="CREATE TABLE " + TABLELIKE + "(" + KEYID + " INTEGER PRIMARY KEY," + KEYNAME + " TEXT," +KEYDATE + " TEXT," + KEYHID + " INTEGER)";
        db.execSQL(CREATETABLEHISTRY);
        db.execSQL(CREATETABLELIKE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both tables are dropped and then recreated empty, so all stored history and like rows
        // are lost on a version change.
        db.execSQL("DROP TABLE IF EXISTS " + TABLEHISTRY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLELIKE);
        onCreate(db);
    }

    public void insertHistry(ModelData modelData) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEYNAME, modelData.getName());
        values.put(KEYDATE, modelData.getDate());
        // No id is put, so SQLite assigns the row its id.
        db.insert(TABLEHISTRY, null, values);
    }

    public void insertLIKE(ModelData modelData) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEYNAME, modelData.getName());
        values.put(KEYDATE, modelData.getDate());
        values.put(KEYHID, modelData.getHid());
        db.insert(TABLELIKE, null, values);
    }

    public List<ModelData> getHistry() {
        List<ModelData> modelDatalist = new ArrayList<>();
        // SELECT * returns columns in creation order, which the positional reads below rely on: 0
        // id, 1 name, 2 date.
        String selectQuery = "SELECT * FROM " + TABLEHISTRY;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // moveToFirst returns false on an empty table, so the loop is skipped and an empty list is
        // returned.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                ModelData modelData = new ModelData();
                modelData.setId(cursor.getInt(0));
                modelData.setName(cursor.getString(1));
                modelData.setDate(cursor.getString(2));
                modelDatalist.add(modelData);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return modelDatalist;
    }

    public List<ModelData> getLikes() {
        List<ModelData> modelDatalist = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLELIKE;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                ModelData modelData = new ModelData();
                modelData.setId(cursor.getInt(0));
                modelData.setName(cursor.getString(1));
                modelData.setDate(cursor.getString(2));
                // Index 3 is hid, the fourth column that only the like table has.
                modelData.setHid(cursor.getInt(3));
                modelDatalist.add(modelData);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return modelDatalist;
    }

    public void deleteHistry(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The id is bound as a query argument; for id 5 this deletes rows where id equals 5, and
        // an id with no row deletes nothing.
        db.delete(TABLEHISTRY, KEYID + " = ?",
                new String[]{String.valueOf(id)});
        db.close();
    }

    public void deleteLikes(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLELIKE, KEYID + " = ?",
                new String[]{String.valueOf(id)});
        db.close();
    }

    public void deleteallHistry() {
        SQLiteDatabase db = this.getWritableDatabase();
        // With no where clause every row is removed, while the table itself remains.
        db.execSQL("delete from " + TABLEHISTRY);
        db.close();
    }

    public void deleteallLikes() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + TABLELIKE);
        db.close();
    }
}
