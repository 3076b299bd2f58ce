/*
 * Keeps a second list of tracks in its own SQLite file, separate from DB_Helper's, under the same
 * table name but with differently named columns. Each add call inserts one row of five text
 * fields, a path, a position and a key joining all seven. Delete matches on that rebuilt key, and
 * reading turns every row into a DataListFav. Any version change drops the table and recreates it
 * empty.
 */
package com.torvevo.kamel.mp3.full.quran;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DB_HelperFv extends SQLiteOpenHelper {


    /**
     * Set to 2, so a file first created at version 1 is upgraded by dropping its table and all its
     * rows.
     */
    private static final int DB_VERSION = 2;
    private static final String DATABASE_NAME ="mmDatabase.sqlite";


    private static final String TABLE_NAME2="motya";
    private static final String COLUMN1_NAMES="nname";
    private static final String COLUMN_NAMES1="nname1";
    private static final String COLUMN_NAMES2="nname2";
    private static final String COLUMN_NAMES3="nname3";
    private static final String COLUMN_NAMES4="nname4";
    private static final String COLUMN_POSITION="positionn";
    private static final String COLUMN_PATH="ppath";
    /**
     * Holds the joined key that deleteChanson1 compares against, so it must be built the same way
     * here and there.
     */
    private static final String COLUMN_ALB_NUM="all_itemm";

    private Context context;
    private String CREATE_TABLE;

    public DB_HelperFv(Context context) {
        super(context, DATABASE_NAME, null, DB_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Every column is TEXT, so the int position passed to add is kept as text and comes back
        // as a string.
        CREATE_TABLE = "CREATE TABLE " + TABLE_NAME2 + "(" + COLUMN1_NAMES + " TEXT," +  COLUMN_NAMES1 + " TEXT," +  COLUMN_NAMES2 + " TEXT," +  COLUMN_NAMES3 + " TEXT," + COLUMN_NAMES4 + " TEXT," + COLUMN_POSITION + " TEXT," + COLUMN_PATH + " TEXT,"  + COLUMN_ALB_NUM + " TEXT)";


        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME2);

        onCreate(db);
    }

    /**
     * Closes the database after inserting, and the next get call reopens it. It returns true
     * whatever row id insert produces.
     */
    public boolean addChansonToPlaylist1(String name, String name1, String name2,String name3,String name4, String path, int position) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN1_NAMES, name);
        values.put(COLUMN_NAMES1, name1);
        values.put(COLUMN_NAMES2, name2);
        values.put(COLUMN_NAMES3, name3);
        values.put(COLUMN_NAMES4, name4);
        values.put(COLUMN_PATH, path);
        values.put(COLUMN_POSITION, position);
        // Example: "a", "b", "c", "d", "e", path "/q" and position 7 give the key "abcde/q7". A
        // null argument adds the text "null".
        values.put(COLUMN_ALB_NUM, name+name1+name2+name3+name4+path+position);
        db.insert(TABLE_NAME2, null, values);
        db.close();
        return true;
    }
    /**
     * The seven values must match the ones used when adding, in the same order. It deletes every
     * row with the rebuilt key and returns the count, 0 when nothing matched.
     */
    public Integer deleteChanson1(String name, String name1, String name2,String name3,String name4, String path, int position)
    {   String cid =name+name1+name2+name3+name4+path+position;
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TABLE_NAME2,COLUMN_ALB_NUM + " = ?",new String[] {cid});
    }
    public int numberOfRows(){
        SQLiteDatabase db = this.getWritableDatabase();
        int numRows = (int) DatabaseUtils.queryNumEntries(db, TABLE_NAME2);
        return numRows;
    }
    public ArrayList<DataListFav> getAllPlaylistRows1() {
        ArrayList<DataListFav> array_list = new ArrayList<>();
        ArrayList<DataListFav> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT  * FROM " + TABLE_NAME2, null);

        // moveToFirst is false for an empty table, which both skips the loop and makes the method
        // return the empty list.
        boolean cursorIsEmpty = cursor.moveToFirst() == false;
        if (!cursorIsEmpty) {
                do {
                    // Values are looked up by column name. With no ORDER BY, row order is left to
                    // SQLite.
                    DataListFav dataList=new DataListFav(cursor.getString(cursor.getColumnIndex(COLUMN1_NAMES)),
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
