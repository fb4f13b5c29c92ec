/*
 * Wraps the private message.db SQLite database and its message table, which is created on first
 * use. insert adds a row, getListMsg pages through rows newest first, and delete removes one row
 * by id.
 */
package com.zalrorix.portals_package2621.messbase.message;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalrorix.portals_package2621.messbase.message.contact.MessageInfo;

import java.util.Vector;

/**
 * 消息数据库
 */
public class DatabaseManager {
	private SQLiteDatabase db;

	public DatabaseManager(Context context) {
		db = context.openOrCreateDatabase("message.db", Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS message (id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " content TEXT, imgurl TEXT, datetime TEXT)");
	}

	/** Stores a message and returns its row id. */
	public long insert(String content, String imgUrl, String datetime) {
		ContentValues values = new ContentValues();
		values.put("content", content);
		values.put("imgurl", imgUrl);
		values.put("datetime", datetime);
		// SQLiteDatabase.insert returns -1 when the row could not be written.
		return db.insert("message", null, values);
	}

	/** Up to count messages from start on, newest first; a count of 0 gives all. */
	public Vector<MessageInfo> getListMsg(int start, int count) {
		Vector<MessageInfo> list = new Vector<MessageInfo>();
		Cursor c = db.rawQuery("SELECT id, content, imgurl, datetime FROM message"
				+ " ORDER BY id DESC LIMIT ? OFFSET ?",
				new String[] { String.valueOf(count == 0 ? -1 : count), String.valueOf(start) });
		while (c.moveToNext())
			list.add(new MessageInfo(c.getString(0), c.getString(1), c.getString(2), c.getString(3)));
		c.close();
		return list;
	}

	public void delete(int id) {
		db.delete("message", "id = ?", new String[] { String.valueOf(id) });
	}
}
