package com.obvetix.catchme.catchme_common.database;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;

import java.io.File;

/**
 * The encrypted patient database, shared by the app while it is in the foreground: the patients,
 * their data and its statuses, and the saved history.
 */
public class AfDbCommon {
    private static final String DATABASE_NAME = "afData.db";
    private static final String[] TABLES = {
            "CREATE TABLE IF NOT EXISTS patients (uniqueId INTEGER PRIMARY KEY AUTOINCREMENT, emailAddress TEXT UNIQUE, "
                    + "firstName TEXT, lastName TEXT, fromServer INTEGER DEFAULT 0, synced INTEGER DEFAULT 1)",
            "CREATE TABLE IF NOT EXISTS dataStatus (patientId INTEGER, viewId TEXT, status INTEGER, PRIMARY KEY (patientId, viewId))",
            "CREATE TABLE IF NOT EXISTS patientData (patientId INTEGER, viewId TEXT, entryIndex INTEGER, data TEXT, "
                    + "PRIMARY KEY (patientId, viewId, entryIndex))",
            "CREATE TABLE IF NOT EXISTS history (position INTEGER, viewId TEXT, patientEmail TEXT, arguments TEXT)"};

    private static SQLiteDatabase database;
    private static File databaseFile;

    /** Opens the database unless it is open already, creating its tables on the first run. */
    public static void openToWrite(Context context) {
        File file = context.getDatabasePath(DATABASE_NAME);
        if (database != null && database.isOpen() && file.equals(databaseFile)) {
            return;
        }
        file.getParentFile().mkdirs();
        database = SQLiteDatabase.openOrCreateDatabase(file, context.getPackageName(), null);
        databaseFile = file;
        for (String table : TABLES) {
            database.execSQL(table);
        }
    }

    /** The open database, or null while the app is stopped. */
    public static SQLiteDatabase getDatabase() {
        return database;
    }

    public static void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }
}
