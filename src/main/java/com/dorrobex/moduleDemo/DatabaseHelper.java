/*
 * Stores text log entries in a local SQLite database with a single table, tb_log. Each row gets an
 * auto-increment id and a dateTimer that defaults to local time at insert. insert and query run
 * SQL supplied by the caller, and delectLogByDay removes rows older than a cutoff.
 */
package com.dorrobex.moduleDemo;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class  DatabaseHelper extends SQLiteOpenHelper {
	// 数据库名
	private static final String DATABASE_NAME = "logLibrary";

	// 数据库版本
	private static final int VERSION = 1;

	// 表名
	private static final String TABLE_NAME = "tb_log";

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		System.out.println("create a Database");
		// execSQL函数用于执行SQL语句
		String sql = "CREATE TABLE if not exists "+TABLE_NAME+"(id INTEGER  PRIMARY KEY AUTOINCREMENT , dateTimer TimeStamp NOT NULL DEFAULT (datetime('now','localtime')), Content VARCHAR(1000))";
		db.execSQL(sql);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		System.out.println("update a Database");
	}

	public void insert(String sql, Object[] arg) {

		SQLiteDatabase db = this.getReadableDatabase();
		db.execSQL(sql,arg);
		System.out.println("插入成功");

	}
	public Cursor query(String sql, String[] arg){
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery(sql,arg);
	}
	public void delect_tb(String tableName) {
		SQLiteDatabase db = this.getReadableDatabase();
		String sql="DROP TABLE "+tableName;
		db.execSQL(sql);
	}

	public void delectLogByDay(String dateString) {
		// dateTimer is compared as text, so the cutoff should use the same "YYYY-MM-DD HH:MM:SS"
		// layout as the default; a date-only cutoff keeps every row from that day itself.
		SQLiteDatabase db = this.getWritableDatabase();
		String where="dateTimer<?";
		String[] whereValue={dateString};
		db.delete(TABLE_NAME, where, whereValue);
	}

}
