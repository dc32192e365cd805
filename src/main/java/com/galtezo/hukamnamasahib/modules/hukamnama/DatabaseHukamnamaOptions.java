/*
 * Stores hukamnama display settings in one SQLite table: three on/off language options and four
 * text sizes. When the table is created, or rebuilt after a schema version increase, it is seeded
 * with one default row whose entry is 1. The update methods rewrite only the row with entry 1.
 * Each getter scans every row and returns one column from the last row. onCreate and onUpgrade
 * record the database they are given so that saveInitialData can insert into it.
 */
package com.galtezo.hukamnamasahib.modules.hukamnama;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHukamnamaOptions extends SQLiteOpenHelper {

    SQLiteDatabase db;
    Context context;

    /**
     * The same string names both the database file and its single table.
     */
    private static final String databaseName = "dbHukamnamaOptions";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which drops the table and reseeds
     * it, so saved settings go back to the defaults.
     */
    private static final int version = 4;
    /**
     * Stays null until onCreate or onUpgrade runs; while it is set, getWritableDatabase returns
     * it.
     */
    private SQLiteDatabase mDefaultWritableDatabase = null;

    public DatabaseHukamnamaOptions(Context context) {
        super(context, databaseName, null, version);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        mDefaultWritableDatabase = sqLiteDatabase;
        // Column order matters because the getters read by position: entry is index 0 and
        // devanagriTextSize is index 7.
        String create = "Create table " + databaseName + "(entry INT, englishOption INT, punjabiOption INT, devanagriOption INT, gurmukhiTextSize INT, punjabiTextSize INT, englishTextSize INT, devanagriTextSize INT)";
        sqLiteDatabase.execSQL(create);
        saveInitialData();

    }

    public void saveInitialData() {
        // Arguments follow saveData's parameter order: entry 1, English on (1), Punjabi on (1),
        // Devanagari off (0), then sizes Gurmukhi 22, Punjabi 16, English 16, Devanagari 22.
        saveData(1,1, 1,0, 22, 16, 16, 22);
    }

    public void saveData(int entry,int englishOption, int punjabiOption, int devanagriOption, int gurmukhiTextSizeProgress, int punjabiTextSizeProgress, int englishTextSizeProgress, int devanagriTextSizeProgress) {

        // Each value is written as a quoted string, and SQLite's INT column affinity stores a
        // string such as '22' as the integer 22.
        String insertData = "Insert into " + databaseName + "(entry, englishOption, punjabiOption, devanagriOption, gurmukhiTextSize, punjabiTextSize, englishTextSize, devanagriTextSize) values ('" + entry + "','" + englishOption + "','" + punjabiOption + "','" + devanagriOption + "','" + gurmukhiTextSizeProgress + "','" + punjabiTextSizeProgress + "','" + englishTextSizeProgress + "','" + devanagriTextSizeProgress + "')";
        getWritableDatabase().execSQL(insertData);
    }


    /**
     * Counts rows by fetching all of them; it returns 0 for an empty table, the case in which
     * every getter below throws.
     */
    public int getDataCount() {
        int count = 0;
        String select = "Select * from " + databaseName + "";
        Cursor cursor = getReadableDatabase().rawQuery(select, null);
        count = cursor.getCount();
        cursor.close();

        return count;
    }

    public void updateSwitchValues(int englishSwitchProgress, int punjabiSwitchProgress, int devanagriSwitchProgress) {
        // Only the row with entry 1 is changed; if no such row exists, SQLite updates nothing and
        // raises no error.
        String updateData = "UPDATE " + databaseName + " SET englishOption=" + englishSwitchProgress + ", punjabiOption=" + punjabiSwitchProgress + ", devanagriOption=" + devanagriSwitchProgress + " WHERE entry=" + 1;

        getWritableDatabase().execSQL(updateData);
    }

    public void updateTextSize(int gurmukhiTextSizeProgress, int punjabiTextSizeProgress, int englishTextSizeProgress, int devanagriTextSizeProgress) {

        String updateData = "UPDATE " + databaseName + " SET gurmukhiTextSize=" + gurmukhiTextSizeProgress + ", punjabiTextSize=" + punjabiTextSizeProgress + ", englishTextSize=" + englishTextSizeProgress + ", devanagriTextSize=" + devanagriTextSizeProgress + " WHERE entry=" + 1;
        getWritableDatabase().execSQL(updateData);
    }


    /**
     * Reads column 1, englishOption, from every row and returns the last row's value; an empty
     * table makes list.get(-1) throw IndexOutOfBoundsException.
     */
    public int getEnglishOption() {
        List<Integer> list = new ArrayList<>();
        String select = "Select * from " + databaseName + "";
        Cursor cursor = getReadableDatabase().rawQuery(select, null);
        while (cursor.moveToNext()) {
            list.add(cursor.getInt(1));
        }
        cursor.close();
        return list.get(list.size() - 1);
    }


    /**
     * Same scan as getEnglishOption, reading column 2, punjabiOption.
     */
    public int getPunjabiOption() {
        List<Integer> list = new ArrayList<>();
        String select = "Select * from " + databaseName + "";
        Cursor cursor = getReadableDatabase().rawQuery(select, null);
        while (cursor.moveToNext()) {
            list.add(cursor.getInt(2));
        }
        cursor.close();
        return list.get(list.size() - 1);
    }

    /**
     * Same scan, reading column 3, devanagriOption; the seeded default is 0.
     */
    public int getDevanagriOption() {
        List<Integer> list = new ArrayList<>();
        String select = "Select * from " + databaseName + "";
        Cursor cursor = getReadableDatabase().rawQuery(select, null);
        while (cursor.moveToNext()) {
            list.add(cursor.getInt(3));
        }
        cursor.close();
        return list.get(list.size() - 1);
    }

    /**
     * Same scan, reading column 4, gurmukhiTextSize; the seeded default is 22.
     */
    public int getGurmukhiTextSize() {
        List<Integer> list = new ArrayList<>();
        String select = "Select * from " + databaseName + "";
        Cursor cursor = getReadableDatabase().rawQuery(select, null);
        while (cursor.moveToNext()) {
            list.add(cursor.getInt(4));
        }
        cursor.close();
        return list.get(list.size() - 1);
    }

    /**
     * Same scan, reading column 5, punjabiTextSize.
     */
    public int getPunjabiTextSize() {
        List<Integer> list = new ArrayList<>();
        String select = "Select * from " + databaseName + "";
        Cursor cursor = getReadableDatabase().rawQuery(select, null);
        while (cursor.moveToNext()) {
            list.add(cursor.getInt(5));
        }
        cursor.close();
        return list.get(list.size() - 1);
    }

    /**
     * Same scan, reading column 6, englishTextSize.
     */
    public int getEnglishTextSize() {
        List<Integer> list = new ArrayList<>();
        String select = "Select * from " + databaseName + "";
        Cursor cursor = getReadableDatabase().rawQuery(select, null);
        while (cursor.moveToNext()) {
            list.add(cursor.getInt(6));
        }
        cursor.close();
        return list.get(list.size() - 1);
    }

    /**
     * Same scan, reading column 7, devanagriTextSize, the last column.
     */
    public int getDevanagriTextSize() {
        List<Integer> list = new ArrayList<>();
        String select = "Select * from " + databaseName + "";
        Cursor cursor = getReadableDatabase().rawQuery(select, null);
        while (cursor.moveToNext()) {
            list.add(cursor.getInt(7));
        }
        cursor.close();
        return list.get(list.size() - 1);
    }




    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Set before saveInitialData runs, so its insert goes through this database object.
        mDefaultWritableDatabase = sqLiteDatabase;
        // SQLiteOpenHelper calls onUpgrade only when the stored version is lower than the new one,
        // for example 3 to 4, so this branch runs on every such call.
        if (oldVersion < newVersion) {
            // Dropping the table discards the stored row, so the user's earlier choices are not
            // carried over.
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS '" + databaseName + "'");
            String create = "Create table " + databaseName + "(entry INT, englishOption INT, punjabiOption INT, devanagriOption INT, gurmukhiTextSize INT, punjabiTextSize INT, englishTextSize INT, devanagriTextSize INT)";
            sqLiteDatabase.execSQL(create);
            saveInitialData();
        }

    }

    // Reuses the database handed to onCreate/onUpgrade so inserts made there don't reopen the helper recursively.
    @Override
    public SQLiteDatabase getWritableDatabase() {

        // Null outside onCreate and onUpgrade, so normal calls get the database that
        // SQLiteOpenHelper opens itself.
        if (mDefaultWritableDatabase == null) {
            return super.getWritableDatabase();
        } else {
            return mDefaultWritableDatabase;
        }
    }
}
