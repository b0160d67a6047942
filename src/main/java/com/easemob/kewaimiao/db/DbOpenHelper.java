/*
 * Opens the local contacts database through one shared helper and creates its single users table,
 * using UserDao's column names, when the file is first made. getInstance keeps the application
 * context, not the caller's. closeDB closes the helper and clears the shared instance, so the next
 * getInstance builds a new one.
 */
package com.easemob.kewaimiao.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 联系人数据库
 */
public class DbOpenHelper extends SQLiteOpenHelper {

	/**
	 * onUpgrade does nothing, so raising this number leaves an existing table as it is.
	 */
	private static final int DATABASE_VERSION = 1;
	private static DbOpenHelper instance;

	/**
	 * username is the primary key, which is what lets UserDao's replace overwrite the row for the
	 * same account.
	 */
	private static final String USERNAME_TABLE_CREATE = "CREATE TABLE " + UserDao.TABLE_NAME + " ("
			+ UserDao.COLUMN_NAME_ID + " TEXT PRIMARY KEY, "
			+ UserDao.COLUMN_NAME_NICK + " TEXT, "
			+ UserDao.COLUMN_NAME_AVATAR + " TEXT, "
			+ UserDao.COLUMN_NAME_KWM_ID + " TEXT);";

	private DbOpenHelper(Context context) {
		super(context, getUserDatabaseName(), null, DATABASE_VERSION);
	}

	/**
	 * Synchronized so concurrent first calls create only one helper.
	 */
	public static synchronized DbOpenHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DbOpenHelper(context.getApplicationContext());
		}
		return instance;
	}

	public static String getUserDatabaseName() {
		return "kewaimiao_contact.db";
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(USERNAME_TABLE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public synchronized void closeDB() {
		if (instance != null) {
			instance.close();
			instance = null;
		}
	}
}
