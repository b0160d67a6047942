/*
 * Reads and writes contacts in the users table of DbOpenHelper's database, one row per chat
 * account. Writes use replace, so saving a User whose username already has a row swaps the whole
 * row, and null fields become NULL columns. getContactList loads every row into a map keyed by
 * username.
 */
package com.easemob.kewaimiao.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.easemob.kewaimiao.domain.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人表的读写
 */
public class UserDao {

	public static final String TABLE_NAME = "users";
	public static final String COLUMN_NAME_ID = "username";
	public static final String COLUMN_NAME_NICK = "nick";
	public static final String COLUMN_NAME_AVATAR = "avatar";
	public static final String COLUMN_NAME_KWM_ID = "kwm_id";

	private DbOpenHelper dbHelper;

	public UserDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
	}

	/**
	 * 保存联系人列表 (同一账号覆盖)
	 */
	public void saveContactList(List<User> contactList) {
		// Each contact is written with its own replace call, in list order.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		for (User user : contactList) {
			db.replace(TABLE_NAME, null, toValues(user));
		}
	}

	/**
	 * 获取联系人, key 为环信账号
	 */
	public Map<String, User> getContactList() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Map<String, User> users = new HashMap<String, User>();
		// Reads all rows; columns are found by name, so their order in the table does not matter.
		Cursor cursor = db.rawQuery("select * from " + TABLE_NAME, null);
		while (cursor.moveToNext()) {
			User user = new User(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_ID)));
			user.setNick(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NICK)));
			user.setAvatar(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_AVATAR)));
			user.setKwm_id(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_KWM_ID)));
			// The username is the table key, so each account appears once in the map.
			users.put(user.getUsername(), user);
		}
		cursor.close();
		return users;
	}

	/**
	 * 删除一个联系人
	 */
	public void deleteContact(String username) {
		// Deletes by account with a bound argument; an unknown account deletes nothing.
		dbHelper.getWritableDatabase().delete(TABLE_NAME, COLUMN_NAME_ID + " = ?", new String[] { username });
	}

	/**
	 * 保存一个联系人
	 */
	public void saveContact(User user) {
		dbHelper.getWritableDatabase().replace(TABLE_NAME, null, toValues(user));
	}

	/**
	 * Maps every User field to its column; a null field is stored as NULL.
	 */
	private ContentValues toValues(User user) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_NAME_ID, user.getUsername());
		values.put(COLUMN_NAME_NICK, user.getNick());
		values.put(COLUMN_NAME_AVATAR, user.getAvatar());
		values.put(COLUMN_NAME_KWM_ID, user.getKwm_id());
		return values;
	}
}
