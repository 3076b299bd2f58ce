/*
 * Stores playlist tracks in a local SQLite table, one row per add call. Each row holds five text
 * fields, a path, a position and a key column that joins all seven values. Deletion rebuilds that
 * key from the same arguments, and reading returns every row as DataList objects. Any version
 * change drops and recreates the table, so saved rows are lost.
 */
package com.torvevo.kamel.mp3.full.quran;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DB_Helper extends SQLiteOpenHelper {


    private static final int DB_VERSION = 1;
    private static final String DATABASE_NAME ="mDatabase.sqlite";


    private static final String TABLE_NAME="motya";
    private static final String COLUMN_NAMES="name";
    private static final String COLUMN_NAMES1="name1";
    private static final String COLUMN_NAMES2="name2";
    private static final String COLUMN_NAMES3="name3";
    private static final String COLUMN_NAMES4="name4";
    private static final String COLUMN_POSITION="position";
    private static final String COLUMN_PATH="path";
    /**
     * Holds the lookup key: the seven add arguments joined as strings, matched exactly by
     * deleteChanson.
     */
    private static final String COLUMN_ALB_NUM="all_item";
    private Context context;
    private String CREATE_TABLE;

    public DB_Helper(Context context) {
        super(context, DATABASE_NAME, null, DB_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Every column, position included, is declared TEXT, so the int position is stored as text
        // and read back as a string.
        CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" + COLUMN_NAMES + " TEXT," +  COLUMN_NAMES1 + " TEXT," +  COLUMN_NAMES2 + " TEXT," +  COLUMN_NAMES3 + " TEXT," + COLUMN_NAMES4 + " TEXT," + COLUMN_POSITION + " TEXT," + COLUMN_PATH + " TEXT,"  + COLUMN_ALB_NUM + " TEXT)";


        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

        onCreate(db);
    }

    /**
     * Returns true without checking the row id that insert gives back. It closes the database
     * after writing, and the next get call reopens it.
     */
    public boolean addChansonToPlaylist(String name, String name1, String name2,String name3,String name4, String path, int position) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_NAMES, name);
        values.put(COLUMN_NAMES1, name1);
        values.put(COLUMN_NAMES2, name2);
        values.put(COLUMN_NAMES3, name3);
        values.put(COLUMN_NAMES4, name4);
        values.put(COLUMN_PATH, path);
        values.put(COLUMN_POSITION, position);
        // Example: name "a", name1 to name4 "b", "c", "d", "e", path "/q" and position 3 give the
        // key "abcde/q3". A null string argument adds the text "null".
        values.put(COLUMN_ALB_NUM, name+name1+name2+name3+name4+path+position);
        db.insert(TABLE_NAME, null, values);
        db.close();
        return true;
    }
    /**
     * Must get the same seven values used when adding, in the same order, to rebuild the key. It
     * removes every row with that key and returns how many matched, 0 if none.
     */
    public Integer deleteChanson(String name, String name1, String name2,String name3,String name4, String path, int position)
    {   String cid =name+name1+name2+name3+name4+path+position;
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TABLE_NAME,COLUMN_ALB_NUM + " = ?",new String[] {cid});
    }
    public int numberOfRows(){
        SQLiteDatabase db = this.getWritableDatabase();
        int numRows = (int) DatabaseUtils.queryNumEntries(db, TABLE_NAME);
        return numRows;
    }
    public ArrayList<DataList> getAllPlaylistRows() {
        ArrayList<DataList> array_list = new ArrayList<>();
        ArrayList<DataList> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT  * FROM " + TABLE_NAME, null);

        boolean cursorIsEmpty = cursor.moveToFirst() == false;
        if (!cursorIsEmpty) {
                do {
                    // Columns are read by name, so their order in the table does not matter. The
                    // query has no ORDER BY, so list order is whatever SQLite returns.
                    DataList dataList=new DataList(cursor.getString(cursor.getColumnIndex(COLUMN_NAMES)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_NAMES1)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_NAMES2)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_NAMES3)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_NAMES4)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_PATH)),
                            cursor.getString(cursor.getColumnIndex(COLUMN_POSITION)));
                    array_list.add(dataList);
                } while (cursor.moveToNext());
        }
        cursor.close();

        if (cursorIsEmpty)
            return list;
        else
            return array_list;
    }
}
