/*
 * Copies a bundled SQLite file out of the assets once, then opens it read-only. createDataBase
 * must run before openDataBase, because the open reads only the copied file, and getDB returns
 * null until openDataBase has run.
 */
package com.torsato.Chunggyesan_1;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the database shipped in the app's assets under the given name, copying it to the app's
 * database folder the first time.
 */
public class DBHelper {

	private final Context mContext;
	private final String mName;
	private SQLiteDatabase mDB;

	public DBHelper(Context context, String name) {
		mContext = context;
		mName = name;
	}

	/** Copies the asset to the database path unless the file is already there. */
	public void createDataBase() throws IOException {
		File dbFile = mContext.getDatabasePath(mName);
		// An existing file is never overwritten, so later calls cost only this one check.
		if (dbFile.exists())
			return;
		dbFile.getParentFile().mkdirs();
		InputStream in = mContext.getAssets().open(mName);
		OutputStream out = new FileOutputStream(dbFile);
		try {
			byte[] buffer = new byte[8192];
			int length;
			// read returns -1 at the end of the stream, which ends the loop. Each pass writes only
			// the bytes just read, so the last short chunk is not padded.
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	public void openDataBase() throws SQLException {
		mDB = SQLiteDatabase.openDatabase(mContext.getDatabasePath(mName).getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
	}

	public SQLiteDatabase getDB() {
		return mDB;
	}
}
